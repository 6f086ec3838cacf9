package com.soldanix.simulatetrade.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The QQ token's payload: hex characters 8..16 with every byte inverted. */
public class PayloadDecoderTest {

	@Test
	public void invertsTheBytesOfCharactersEightToSixteen() {
		// lower case is accepted; 0x12 -> 0xED, 0xab -> 0x54, 0xff -> 0x00, 0x00 -> 0xFF
		assertEquals("ED5400FF", PayloadDecoder.decodePayload("00000000" + "12abff00" + "0000000000000000"));
	}

	@Test
	public void anythingButThirtyTwoHexDigitsHasNoPayload() {
		assertNull(PayloadDecoder.decodePayload("0000000012abff00000000000000000"));
		assertNull(PayloadDecoder.decodePayload("0000000012abff00000000000000000g"));
	}
}
