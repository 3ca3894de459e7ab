/*
 * Keeps a device's motion-event history and event images in a database reached through DBAdapter,
 * and keeps a per-uid pair of strings in memory. Each database method first checks the adapter, so
 * a failed open turns reads into null or 0 and writes into no-ops. Read methods walk the adapter's
 * cursors row by row into insertion-ordered maps or value objects, close the cursor, and decode
 * stored image bytes into Bitmaps.
 */
package com.renriza.db;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysalor.cxs.util.ByteBuffer;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

public class DBMotionManager {
	/**
	 * Stays null when the constructor could not create or open the database; every method below
	 * tests this first.
	 */
	private DBAdapter adapter = null;
	private final int thumbnailSize = 80;
	
	public class RuntimeEventRange {
		public String m_oldstr, m_newstr;
		public RuntimeEventRange(String o, String n){
			m_oldstr = o; m_newstr = n;
		}
	}
	/**
	 * Held only in memory: setRange and getRange never touch the database.
	 */
	private Hashtable<String, RuntimeEventRange> ranges; 
	
	public DBMotionManager(Context ctx){
		ranges = new Hashtable<String, RuntimeEventRange>();
		try{
			adapter = new DBAdapter(ctx);
			adapter.open();
		} catch(Exception e){ adapter = null; }
		
	}
	/**
	 * Runs only when the garbage collector reclaims this manager, so the database stays open until
	 * then.
	 */
	@Override
	protected void finalize(){
		if(adapter != null)
			adapter.close();
		adapter = null;
	}	
	public void setRange(String uid, String o, String n){
		ranges.put(uid, new RuntimeEventRange(o, n));
	}
	/**
	 * Hashtable throws NullPointerException for a null key; the catch turns a null uid into a null
	 * result.
	 */
	public RuntimeEventRange getRange(String uid){
		try{
			if(ranges.containsKey(uid))
				return ranges.get(uid);
		}catch(Exception e){e.printStackTrace();}
		return null;
	}
	
	
	/**
	 * Expects newline-separated lines of "time,date,event,total"; for example "t,d,e,5" stores one
	 * row with total 5.
	 */
	public void addMotionHistory(String uid, String ip, String motion) {
		if(adapter == null) return;		
		try{
			StringTokenizer st = new StringTokenizer(motion, "\n");
			while (st.hasMoreTokens()) {
				String s = st.nextToken();
				StringTokenizer st2 = new StringTokenizer(s, ",");
				// StringTokenizer skips empty fields, so "t,,e,5" gives three tokens and the line
				// is dropped; fields past the fourth are ignored.
				if (st2.countTokens() >= 4) {
					String time = st2.nextToken();
					String date = st2.nextToken();
					String ev = st2.nextToken();
					int total;
					// A total that is not an integer skips only that line; the rest of the text is
					// still stored.
					try{
						total = Integer.parseInt(st2.nextToken());
					}catch(NumberFormatException e){e.printStackTrace(); continue;}
					adapter.addHistory(uid, ip, time, date, ev, total);
				}					
			}
		}catch(Exception e){e.printStackTrace();}
	}
	public void setMotionImageBuffer(String uid, String motionId, String devip, String epath, String filename, ByteBuffer image){
		if(adapter == null) return;
		
		adapter.addEventImage(uid, motionId, epath, filename, image.getBuffer());
	}
	public void setHistoryRead(String uid, String motionId){
		if(adapter == null) return;		
		
		adapter.setHistoryRead(uid, motionId);
	}
	/**
	 * Maps column 0 (a device string) to the int in column 1, in cursor order; returns null, not
	 * an empty map, when there are no rows or a read fails.
	 */
	public LinkedHashMap<String, Integer> getDevInHistory(String uid){
		if(adapter == null) return null;
		
		try{			
			Cursor cr = adapter.getDevInHistory(uid);
			if(cr != null){
				cr.moveToFirst();
				if(cr.getCount() > 0){
					LinkedHashMap<String, Integer> m = new LinkedHashMap<String, Integer>();		
					boolean end = false;
					while(end != true){
						String devip = cr.getString(0);						
						int total = cr.getInt(1);
						
						// A repeated device string replaces the earlier total but keeps its first
						// position in the map.
						m.put(devip, new Integer(total));
						
						end = (cr.moveToNext() == false);
					}
					cr.close();
					return m;
				} else cr.close();
			}
		} catch(Exception e){e.printStackTrace();}
		
		return null;
	}
	/**
	 * Same walk as getDevInHistory, over the adapter's read-rows query.
	 */
	public LinkedHashMap<String, Integer> getReadDevInHistory(String uid){
		if(adapter == null) return null;
		
		try{			
			Cursor cr = adapter.getReadDevInHistory(uid);
			if(cr != null){
				cr.moveToFirst();
				if(cr.getCount() > 0){
					LinkedHashMap<String, Integer> m = new LinkedHashMap<String, Integer>();		
					boolean end = false;
					while(end != true){
						String devip = cr.getString(0);						
						int total = cr.getInt(1);
						
						m.put(devip, new Integer(total));
						
						end = (cr.moveToNext() == false);
					}
					cr.close();
					return m;
				} else cr.close();
			}
		} catch(Exception e){e.printStackTrace();}
		
		return null;
	}
	/**
	 * Unlike getDevInHistory, no rows gives an empty map; null comes only from a null cursor or a
	 * failure.
	 */
	public LinkedHashMap<String, DBMotionHistory> getMotionHistory(String uid){
		if(adapter == null) return null;		
		
		Cursor cr = null;
		try{
			cr = adapter.getHistoryCursorById(uid);
			if(cr != null){
				LinkedHashMap<String, DBMotionHistory> m = new LinkedHashMap<String, DBMotionHistory>();
				cr.moveToFirst();

				if(cr.getCount() > 0){
					boolean end = false;
					while(!end){
						DBMotionHistory mh = new DBMotionHistory();
						mh.m_devId = cr.getString(cr.getColumnIndex("devid"));
						mh.m_dateStr = cr.getString(cr.getColumnIndex("date"));
						mh.m_eventStr = cr.getString(cr.getColumnIndex("event"));
						mh.m_isRead = cr.getInt(cr.getColumnIndex("isread")) == 1;
						mh.m_urlStr = cr.getString(cr.getColumnIndex("url"));
						mh.m_total = cr.getInt(cr.getColumnIndex("total"));
						
						// The thumbnail comes from image 0 of the event, squashed to 80x80
						// whatever its aspect; the full decode is recycled at once to free its
						// pixel memory.
						byte[] bb = adapter.getEventImage(mh.m_devId, mh.m_eventStr, 0);
						if(bb != null && bb.length > 0){
							Bitmap temp_bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bb), null, null);
							if(temp_bitmap != null){
								mh.m_thumbnailBitmap = Bitmap.createScaledBitmap(temp_bitmap, thumbnailSize, thumbnailSize, false);
								temp_bitmap.recycle();
							}
						}

						// Counts read images by the uid argument, not the row's devid.
						mh.m_numOfReadImage = adapter.getNumOfReadEventImage(uid, mh.m_eventStr);
						// Keyed by event string, so a later row with the same event replaces the
						// earlier one.
						m.put(mh.m_eventStr, mh);
						
						end = (cr.moveToNext() == false);
					}
				}
				cr.close();
				return m;
			}
		}catch(Exception e){
			e.printStackTrace();
			if(cr != null) cr.close();
		}

		return null;
	}
	public int getCount(String uid){
		if(adapter == null) return 0;
		
		return adapter.getCount(uid);
	}	
	public String getOldestNewestEventStrFromDB(String uid, boolean bnew){
		if(adapter == null) return null;
		
		return adapter.getOldestNewestEventStrFromDB(uid, bnew);
	}
	public void clear(){
		if(adapter == null) return;
		adapter.emptyTable();		
	}
	public void deleteHistory(String uid){
		if(adapter == null) return ;
		adapter.deleteHistory(uid);
	}
	public void deleteEvent(String uid, String e){
		if(adapter == null) return ;
		adapter.deleteEvent(uid, e);
	}

	/**
	 * Reads the row the returned cursor is on without moving it, and keeps the bitmap at full
	 * size.
	 */
	public DBMotionEvent getImageEventAt(String uid, String evt, int index){
		if(adapter == null) return null;
		
		Cursor cr = null;
		try{
			cr = adapter.getEventImageCursor(uid, evt, index);
			if(cr != null){
				DBMotionEvent image = new DBMotionEvent();
				image.m_devId = uid;
				image.m_eventStr = evt;
				image.m_isRead = cr.getInt(cr.getColumnIndex("isread")) == 1;
				image.m_fileStr = cr.getString(cr.getColumnIndex("file"));
				
				byte[] bb = cr.getBlob(cr.getColumnIndex("bb"));
				if(bb != null && bb.length > 0){					
					image.m_bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bb), null, null);					
				}
				cr.close();
				return image;
			}
		}catch(Exception e){
			e.printStackTrace();
			if(cr != null) cr.close();
		}
		return null;
	}

	public int getTotalNumOfImages(){
		if(adapter == null) return 0;
		
		return adapter.getTotalNumOfImages();
	}
	/**
	 * Scales to 60x60, not thumbnailSize, and returns null when the bytes cannot be decoded.
	 */
	public Bitmap getMostRecentEventImage(String uid){
		if(adapter == null) return null;
		
		byte[] bb = adapter.getMostRecentEventImage(uid);
		if(bb != null && bb.length > 0){
			Bitmap temp_bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bb), null, null);
			if(temp_bitmap == null) return null;
			Bitmap out = Bitmap.createScaledBitmap(temp_bitmap, 60, 60, false);
			temp_bitmap.recycle();
			return out;
		}
		
		return null;
	}
	public void deleteImage(String uid, String evt, int line){
		if(adapter == null) return ;
		
		adapter.deleteImage(uid, evt, line);
	}
}
