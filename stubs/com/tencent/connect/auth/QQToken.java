// Stand-in for the QQ connect SDK's access token holder.
package com.tencent.connect.auth;

/** The token of a QQ sign-in; the stand-in holds nothing. */
public class QQToken {
}
