/*
 * Decodes one fixed 3036-byte buffer into a summary quote and a fixed number of bars, and can turn
 * bar closes into scaled differences. parse reads a 12-byte header area, then 30 summary fields of
 * 4 bytes each, then three floats per bar into Bar objects the constructor created. normalizeBars
 * works on the closes that parse wrote and overwrites them in place. Both methods print the bars
 * to standard output.
 */
package com.b.c.stock.model;

public class DataFile {
	
	public class IndexEntry
	{
		public int startIndex;
		public int endIndex;
		public int count;
		public int flag;
	}
	
	public class HeaderInfo
	{
		public int offset;
		public int size;
		public byte kind;
	}
	
	public class Summary { 		
		public int time;
		public float last;
		public float open; 
		public float high; 
		public float low;
		public float amount;
		public float volume;
		public float turnover;
		public float bid1Price;
		public float bid1Volume;
		public float ask1Price;
		public float ask1Volume;
		public float bid2Price;
		public float bid2Volume;
		public float ask2Price;
		public float ask2Volume;
		public float bid3Price;
		public float bid3Volume;
		public float ask3Price;
		public float ask3Volume;
		public float bid4Price;
		public float bid4Volume;
		public float ask4Price;
		public float ask4Volume;
		public float bid5Price;
		public float bid5Volume;
		public float ask5Price;
		public float ask5Volume;
		public float outerVolume;
		public float innerVolume;
	}
	
	
	public class Bar
	{
		public float open;
		public float close; 
		public float high; 
	}
	
	/**
	 * This value is shared by all instances and read by the constructor and by parse. The
	 * 3036-byte check in parse matches 242 bars only.
	 */
	public static int barCount = 242; 
	public Summary summary;
	public Bar[] bars;
	
	public DataFile() {
		summary = new Summary();
		bars = new Bar[barCount];		
		for(int i=0; i < barCount; i++) {
			bars[i] = new Bar();
		}
	}

	// little-endian int; Integer.MAX_VALUE is read as 0
	public static int readInt(byte[] data, int offset) throws NullPointerException {
		int i = 0;
		// If fewer than 4 bytes remain from offset, the result is 0 rather than an exception. A
		// null buffer throws NullPointerException at data.length.
		if(offset + 4 > data.length) 
			return i; 
		// Bytes are assembled from the highest address down, so the bytes 01 00 00 00 read as 1.
		i += data[offset + 3] & 0xFF;
		i <<= 8; 
		i += data[offset + 2] & 0xFF; 
		i <<= 8; 
		i += data[offset + 1] & 0xFF; 
		i <<= 8; 
		i += data[offset] & 0xFF;
		return i == Integer.MAX_VALUE ? 0 : i;
	}

	/**
	 * Uses the same little-endian order as readInt and reinterprets the result as IEEE 754 bits.
	 * There is no length check, so a short buffer throws ArrayIndexOutOfBoundsException.
	 */
	public static float readFloat(byte[] buf, int off) {	      
	   int accum = 0;
	   accum = accum | (buf[off] & 0xFF) << 0;
	   accum = accum | (buf[off + 1] & 0xFF) << 8;
	   accum = accum | (buf[off + 2] & 0xFF) << 16;
	   accum = accum | (buf[off + 3] & 0xFF) << 24;	   
	   return Float.intBitsToFloat(accum);  
	}
	
	public synchronized void syncBars(Bar[] data)	{		
		Bar[] bs = this.bars;
	}
	
	public void parse(byte[] data)
	{	
		// The size is 12 header bytes + 30*4 summary bytes + 242*3*4 bar bytes = 12 + 120 + 2904 =
		// 3036. Any other length leaves summary and bars unchanged.
		if(data.length != 3036)
			return;
		
		int off = 0;
		Bar bar = new Bar();
		
		HeaderInfo headerInfo = new HeaderInfo();
		// The header values go only into a local object. Parsing continues at byte 12 whatever
		// they contain.
		headerInfo.offset = readInt(data, off);
		headerInfo.size = readInt(data, off + 4);
		headerInfo.kind = data[off + 8];
		
		off = 12;  
		// The time is read as an int and every later summary field as a float, in the same order
		// QuoteRecord uses.
		summary.time = readInt(data, off); off += 4;	
		summary.last = readFloat(data, off); off += 4;	
		summary.open = readFloat(data, off); off += 4; 
		summary.high = readFloat(data, off); off += 4; 
		summary.low = readFloat(data, off); off += 4; 
		summary.amount = readFloat(data, off); off += 4; 
		summary.volume = readFloat(data, off); off += 4; 
		summary.turnover = readFloat(data, off); off += 4; 
		summary.bid1Price = readFloat(data, off); off += 4; 
		summary.bid1Volume = readFloat(data, off); off += 4; 
		summary.ask1Price = readFloat(data, off); off += 4; 
		summary.ask1Volume = readFloat(data, off); off += 4; 
		summary.bid2Price = readFloat(data, off); off += 4; 
		summary.bid2Volume = readFloat(data, off); off += 4; 
		summary.ask2Price = readFloat(data, off); off += 4; 
		summary.ask2Volume = readFloat(data, off); off += 4; 
		summary.bid3Price = readFloat(data, off); off += 4; 
		summary.bid3Volume = readFloat(data, off); off += 4; 
		summary.ask3Price = readFloat(data, off); off += 4; 
		summary.ask3Volume = readFloat(data, off); off += 4; 
		summary.bid4Price = readFloat(data, off); off += 4; 
		summary.bid4Volume = readFloat(data, off); off += 4; 
		summary.ask4Price = readFloat(data, off); off += 4; 
		summary.ask4Volume = readFloat(data, off); off += 4; 
		summary.bid5Price = readFloat(data, off); off += 4; 
		summary.bid5Volume = readFloat(data, off); off += 4; 
		summary.ask5Price = readFloat(data, off); off += 4; 
		summary.ask5Volume = readFloat(data, off); off += 4; 
		summary.outerVolume = readFloat(data, off); off += 4; 
		summary.innerVolume = readFloat(data, off); off += 4; 
			
		//parse bars
		for(int i=0; i < barCount; i++ )
		{
			// The buffer stores each bar as open, high, close, which differs from the field order
			// in Bar.
			this.bars[i].open = readFloat(data, off); off += 4;	
			this.bars[i].high = readFloat(data, off); off += 4; 	
			this.bars[i].close = readFloat(data, off); off += 4; 
			System.out.printf("%d, %f, %f, %f: \n", i, this.bars[i].open, this.bars[i].close, this.bars[i].high); 
		}
		
	}
	
	public void normalizeBars()
	{
		// Walking from the end lets each close subtract its predecessor's still-unchanged value:
		// closes 10, 12, 15 become 10, 0.02, 0.03, and bar 0 is left as it was. A second call
		// would take differences of the results again.
		for(int i = barCount-1; i > 0; i-- )	{
			bars[i].close = (bars[i].close - bars[i-1].close)/100;
		}
		System.out.println("-------------------------------------------------------------------------------------------------------");
		
		
		for(int i=0; i < barCount; i++ ){
			
			System.out.printf("%f, %f, %f: \n", bars[i].open, bars[i].close, bars[i].high); 
		}
		
	}
}
