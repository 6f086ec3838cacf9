/*
 * Checks the stored users behind AccountManager's single instance and the UserProfile it hands
 * out. saveLogin makes a user current and keeps one record per server uid. parseUserInfo fills the
 * current user's nickname and aid, loadUser reads a record back, and reset returns to the guest.
 * describe joins nickname, aid, username and password, so one comparison checks a whole record.
 */
package com.soldanix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.soldanix.model.UserAccount;

/** Several users saved in prefs "users"; the last login is the current user, reset() goes back to the guest. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

	@Test
	public void eachLoginKeepsItsOwnRecordAndBecomesTheCurrentUser() {
		AccountManager accounts = AccountManager.getInstance();
		UserProfile profile = accounts.getProfile();
		accounts.saveLogin("alice", "pa", 1001);
		// The info is parsed while alice is current, so Alice and 501 land in her record and not
		// in bob's.
		profile.parseUserInfo("1<|>ok<|>1001<|>x<|>Alice<|>13800000000<|>a@mail.test<|>card<|>http://img.test/a.png<|>hi<|>1<|>501");
		accounts.saveLogin("bob", "pb", 1002);
		assertEquals(1002, profile.getServerUid());
		assertEquals("bob pb", profile.getUsername() + " " + profile.getPassword());
		assertEquals("Alice 501 alice pa", describe(profile.loadUser(1001)));

		// back to alice with a new password: her record keeps its profile
		accounts.saveLogin("alice", "pa2", 1001);
		assertEquals(1001, profile.getServerUid());
		assertEquals("alice pa2", profile.getUsername() + " " + profile.getPassword());
		assertEquals("Alice 501 alice pa2", describe(profile.loadUser(1001)));
		// bob's profile was never parsed, so his nickname is empty and his aid is 0.
		assertEquals(" 0 bob pb", describe(profile.loadUser(1002)));
	}

	@Test
	public void resetGoesBackToTheGuestAndKeepsTheSavedUsers() {
		AccountManager accounts = AccountManager.getInstance();
		UserProfile profile = accounts.getProfile();
		accounts.saveLogin("carol", "pc", 1003);
		profile.reset();
		assertTrue(profile.hasDefaultUid());
		assertEquals(UserProfile.DEFAULT_NICK_NAME + " " + UserProfile.DEFAULT_PASSWORD, profile.getUsername() + " " + profile.getPassword());
		assertEquals(" 0 carol pc", describe(profile.loadUser(1003)));
		// the guest never gets a record
		assertEquals(0, profile.loadUser(UserProfile.DEFAULT_SERVER_UID).serverUid);
	}

	private static String describe(UserAccount user) {
		return user.nickName + " " + user.serverAid + " " + user.username + " " + user.password;
	}
}
