/*
 * Extracts a payload from a message. It returns null unless HexCodec.isHexString accepts the
 * upper-cased text with 32, and it throws on a null msg.
 */
package com.soldanix.simulatetrade.application;

import com.soldanix.simulatetrade.util.HexCodec;

public class PayloadDecoder {

    public static String decodePayload(String msg) {
        String payload = null;
        msg = msg.toUpperCase();
        if (HexCodec.isHexString(msg, 32)) {
            // characters 8..16 hold the payload with every byte inverted
            byte[] ba = HexCodec.hexToBytes(msg.substring(8, 16));
            byte[] baReverse = new byte[ba.length];
            for (int i = 0; i < baReverse.length; i++) {
                // Example: the slice 00FF1234 gives the bytes 00 FF 12 34, which invert to FF 00
                // ED CB.
                baReverse[i] = (byte) ~ba[i];
            }

            payload = HexCodec.bytesToHex(baReverse);
        }
        return payload;
    }

}
