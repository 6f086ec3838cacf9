/*
 * Holds 12 preallocated security blocks and fills them from consecutive bytes of a buffer.
 */
package com.b.c.stock.model;

public class QuoteBlock {
	
	public static int blockCount = 12;
	public SecurityBlock[] blocks;
	
	public QuoteBlock() {
		blocks = new SecurityBlock[blockCount];
		for(int h = 0; h < blockCount; h++)	{
			blocks[h] = new SecurityBlock();
		}
	}
	
	/**
	 * With the default counts this is 12 * 274 = 3288 bytes.
	 */
	public static int getTotalSize() { 
		return blockCount * SecurityBlock.getSize();
	}
	
	/**
	 * Fills dest, not this. Returns the offset past all blocks, or -1 with no block touched when
	 * the whole span does not fit.
	 */
	public int parse(QuoteBlock dest, byte[] data, int offset) {
		
		if(dest == null || offset + getTotalSize() > data.length)
			return -1;
		
		for(int i=0; i < blockCount; i++)
		{
			SecurityBlock blk = dest.blocks[i];
			SecurityBlock.parse(dest.blocks[i], data, offset);
			offset += SecurityBlock.getSize();
		}
		
		return offset;
	}
}
