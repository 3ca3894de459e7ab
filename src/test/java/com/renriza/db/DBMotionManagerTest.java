/*
 * Stores motion images through DBMotionManager on a Robolectric application with native graphics,
 * then reads them back by device, event and index, and as the newest image of a device. The second
 * test feeds a history with one malformed line and an image that cannot be decoded, and checks
 * that only those entries are dropped.
 */
package com.renriza.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.sysalor.cxs.util.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DBMotionManagerTest {

    /**
     * Fills a 16x16 ARGB bitmap with one colour and compresses it as PNG, so each stored image
     * carries a colour the reads can check.
     */
    private static ByteBuffer jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteBuffer(out.toByteArray());
    }

    /** Motion images stored for a device read back by event, and the newest one is the latest event's. */
    @Test
    public void storesMotionImagesAndReadsMostRecent() {
        DBMotionManager db = new DBMotionManager(RuntimeEnvironment.getApplication());
        db.setMotionImageBuffer("me", "cam1", "10.0.0.5", "20150301-1200", "a.jpg", jpeg(Color.RED));
        db.setMotionImageBuffer("me", "cam1", "10.0.0.5", "20150301-1300", "b.jpg", jpeg(Color.BLUE));
        db.setMotionImageBuffer("me", "cam2", "10.0.0.6", "20150301-1400", "c.jpg", jpeg(Color.GREEN));

        // Index 0 is the only image stored for the 1200 event, so index 1 gives null.
        DBMotionEvent event = db.getImageEventAt("cam1", "20150301-1200", 0);
        assertEquals("a.jpg", event.m_fileStr);
        assertNotNull(event.m_bitmap);
        assertNull(db.getImageEventAt("cam1", "20150301-1200", 1));
        // Counts images over all devices: two for cam1 and one for cam2.
        assertEquals(3, db.getTotalNumOfImages());

        // The 1300 event is cam1's latest, so its blue image is the one returned.
        assertEquals(Color.BLUE, db.getMostRecentEventImage("cam1").getPixel(30, 30));
        assertNull(db.getMostRecentEventImage("cam3"));
    }

    /** A history line with a bad total, and an image that doesn't decode, cost only themselves. */
    @Test
    public void badHistoryLineAndUndecodableImageAreSkipped() {
        DBMotionManager db = new DBMotionManager(RuntimeEnvironment.getApplication());
        // The first line's last field, x, is not a number, so only the 1200 line should reach the
        // history.
        db.addMotionHistory("me", "cam9", "12:00,20150301-1100,e,x\n13:00,20150301-1200,e,1\n");
        db.setMotionImageBuffer("me", "cam9", "10.0.0.9", "20150301-1200", "bad.jpg", new ByteBuffer("not an image".getBytes()));
        assertNull(db.getMostRecentEventImage("cam9"));
        assertEquals("[20150301-1200]", db.getMotionHistory("cam9").keySet().toString());
    }
}
