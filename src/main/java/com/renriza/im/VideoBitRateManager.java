/*
 * Measures incoming video traffic from a camera and, when delivery falls behind, asks the device
 * to change its quality, frame rate and resolution. updateReceivedDataSize adds each packet's
 * bytes under a lock. checkTask runs on a Handler every 5 s and turns those counts into a packet
 * rate and byte rates. Every 2nd tick, or every 3rd for camera types 8 and 9, it compares that
 * rate with the camera-generated fps from setCameraGenFPS. When the gap calls for it and auto
 * adjust is on, a per-model method picks targets through adjustDown or adjustUp, and
 * applyCameraSettings clamps them and sends one modify command; the adjusters read the current
 * quality, fps and size that setInitialValues loads, so it needs to run before the first adjusting
 * check.
 */
package com.renriza.im;

import android.os.Handler;

import com.renriza.mobilesdk.Device;
import com.renriza.mobilesdk.LogUtils;
import com.renriza.mobilesdk.Resolution;
import com.renriza.util.MyStaticObject;

import java.util.Date;
import java.util.Locale;

public class VideoBitRateManager {
	/**
	 * Cleared by stopBitRateCalculationTimer and never set again, so every notification checks it
	 * for null.
	 */
	private VideoBitRateListener listener = null;
	private Device device = null;
	/**
	 * Defaults only, since the constructor overwrites both. A max720pFps below 12 makes the
	 * default paths pick 640-wide video, and both values cap the fps that adjustUp may reach.
	 */
	private int max720pFps = 20;
	private int maxVgaFps = 30;
	
	private int cameraType = 0; //0,normal imogen; 8,light wakeup imogen; 9,deep wakeup imogen
	private double currentFps = 0;
	private int currentQuality = 0; //[1~5]
	private Resolution currentResolution;
	private int currentWidth;
	private int currentHeight;
	private double targetFps = 0;
	private int targetQuality = 0; //[1~5]
	private double realVideoFps; //real network video packet number
	private double cameraGenFps; //camera's internal video frame number
	private double receivedBitRate;
	private double adjustBitRate;
	/**
	 * Guards the byte and packet counters, which updateReceivedDataSize fills and checkTask reads
	 * and clears.
	 */
	private Object lock = new Object();
	/**
	 * Starting at 0 makes the first run of checkTask pass the 5000 ms test at once.
	 */
	private long lastCheckTime = 0; //every 5sec
	private long receivedDataSize = 0;
	private long receivedPacketCount = 0;
	/**
	 * Cleared only on the ticks that run the jitter check, so at that check it holds the bytes of
	 * the last 2 or 3 ticks.
	 */
	private long totalDataSize = 0; //accumulated between fps jitter checks
	/**
	 * Counts completed 5 s ticks; its remainder modulo 2 or 3 picks the ticks that check jitter.
	 */
	private int checkCount = 0;
	private int previousWidth;
	private int previousHeight;
	private boolean timerStarted = false;

	/**
	 * A Handler built without a Looper binds to the current thread's Looper, so this object must
	 * be created on a thread that has one, and checkTask runs on that thread.
	 */
	private Handler handler = new Handler();
	private Runnable checkTask = new Runnable() {
		public void run() {
			long now = System.currentTimeMillis();
			
			// Reposting is timed by the Handler's uptime clock while this test uses wall-clock
			// time, so a run that arrives under 5000 ms after the last tick only reposts itself.
			if (now - lastCheckTime >= 5000) {
				checkCount++;
				// realVideoFps is packets per second over the 5 s tick, e.g. 60 packets give 12.
				// The listener is called while the lock is held.
				synchronized (lock) {
					//calculate RealVideoFPS
					realVideoFps = receivedPacketCount * 1.0 / 5;
					if (listener != null) {
						listener.handleRealVideoFPS(realVideoFps);
					}
					
					// Bytes are divided by 640, so 64,000 bytes in a tick give 100. adjustBitRate
					// below uses the same scale averaged over the window, dividing by 640 times 2
					// or 3 ticks.
					receivedBitRate = receivedDataSize * 1.0 / (640 * 1);
					totalDataSize += receivedDataSize;
					receivedDataSize = 0;
					receivedPacketCount = 0;
				}
				
				lastCheckTime = now;
				long count = 0;
				// Types 8 and 9 check every 3rd tick (15 s) and others every 2nd (10 s);
				// checkCount 6 checks for both, while checkCount 4 checks only for the others.
				// adjustBitRate is recomputed each tick but only used when count is 0.
				if (cameraType == 8 || cameraType == 9) { // 8-wakeup light, 9-wakeup deep
					count = checkCount % 3;
					adjustBitRate = totalDataSize * 1.0 / (640 * 3);
				} else {
					count = checkCount % 2;
					adjustBitRate = totalDataSize * 1.0 / (640 * 2);
				}
				
				if (count == 0) { //check every 10 sec or 15 sec
					LogUtils.println("check fpsJitter");
					totalDataSize = 0;
					// fpsJitter is the share of generated frames that did not arrive: 15 generated
					// and 11 received give 0.267, which adjusts. A negative value means more
					// packets than generated frames and also adjusts. If cameraGenFps is 0, the
					// division gives -Infinity when packets arrived, which adjusts, or NaN when
					// none did, which fails both tests and takes the no-adjust branch.
					double fpsJitter = (cameraGenFps - realVideoFps) / cameraGenFps;
					if (fpsJitter < 0 || fpsJitter > 0.20) { //needs adjust
						//check is auto adjust enabled
						if (device.getSettings().getCamSettings().isVideoAutoAdjustEnabled()) {
							// The setting is read on every check, so turning auto adjust off stops
							// changes from the next check. Unlisted model names are only logged,
							// and Imogen-I and Imogen-II reach methods that do nothing.
							String modelName = device.getModelName();
							if (modelName.equals("Imogen-I")) {
								adjustBitRateForImogenI(fpsJitter);
							} else if (modelName.equals("Imogen-II")) {
								adjustBitRateForImogenII(fpsJitter);
							} else if (modelName.equals("Imogen-IV")) {
								adjustBitRateForImogenIV(fpsJitter);
							} else if (modelName.equals("Imogen-V") || modelName.equals("Imogen-VII") || 
									   modelName.equals("Imogen-VI") || modelName.equals("Imogen-VIII") ||
									   modelName.equals("Imogen-IX") || modelName.equals("Imogen-XI") ||
									   modelName.equals("Imogen-XIII")) {
								adjustBitRateForImogenV(fpsJitter);
							} else if (modelName.equals("Imogen-A5")) {
								adjustBitRateForImogenA5(fpsJitter);
							} else {
								LogUtils.println("Unsupported camera model:" + modelName);
							}
						}
					} else { //bit rate is fine, don't need to adjust
						LogUtils.println("fpsJitter=" + fpsJitter + ", no need to adjust down");
					}
				}
			}
			// Posted after every run, whether or not a tick happened, so the chain lasts until
			// stopBitRateCalculationTimer removes it.
			handler.postDelayed(this, 5000);
		}
	};
	
	/**
	 * The 720p and VGA fps caps are read once here from shared static values.
	 */
	public VideoBitRateManager(VideoBitRateListener l, Device d) {
		listener = l;
		device = d;
		max720pFps = MyStaticObject.getMax720PFPS();
		maxVgaFps = MyStaticObject.getMaxVGAFPS();
	}
	
	/**
	 * A part is skipped when quality or fps is 0 or less, or resolution is null, which is how
	 * adjusters leave a value unchanged. Kept parts are clamped to the camera's range, stored as
	 * current, reported and joined with "+": quality 7 and fps 20 against maxima 5 and 15 give
	 * "QTY=5+FPS=15". Then "+SAVE=0" is appended and the string is sent for the device alias;
	 * nothing is sent when every part was skipped.
	 */
	private void applyCameraSettings(int quality, double fps, Resolution resolution) {
		int qualityMax = device.getCapabilities().getCamCapabilities().getQualityMax();
		int qualityMin = device.getCapabilities().getCamCapabilities().getQualityMin();
		double fpsMax = device.getCapabilities().getCamCapabilities().getFpsMax();
		double fpsMin = device.getCapabilities().getCamCapabilities().getFpsMin();
		
		String cmd = "";
		if (quality > 0) {
			if (quality > qualityMax) quality = qualityMax;
			if (quality < qualityMin) quality = qualityMin;
			
			currentQuality = quality;
			if (listener != null) {
				listener.handleNewVideoQuality(currentQuality);
			}
			cmd += String.format(Locale.US, "QTY=%d", currentQuality);
		}
		
		if (fps > 0) {
			if (fps > fpsMax) fps = fpsMax;
			if (fps < fpsMin) fps = fpsMin;
			
			currentFps = fps;
			if (listener != null) {
				listener.handleNewVideoFPS(currentFps);
			}
			if (cmd.length() == 0) {
				cmd += "FPS=";
			} else {
				cmd += "+FPS=";
			}
			
			if (CameraInfoUtils.isZeroAfterDecimal(currentFps)) {
				cmd += String.format(Locale.US, "%.0f", currentFps);
			} else {
				cmd += String.format(Locale.US, "%.1f", currentFps);
			}         
		}
		
		if (resolution != null) {
			currentResolution = resolution;
			currentWidth = resolution.getWidth();
			currentHeight = resolution.getHeight();
			
			// SIZE carries the resolution's position in the capability list, not its width or
			// height.
			int position = device.getCapabilities().getCamCapabilities().getResolutionPosition(resolution);
			if (cmd.length() == 0) {
				cmd += String.format("SIZE=%s", position);
			} else {
				cmd += String.format("+SIZE=%s", position);
			}
		}
		
		if (cmd.length() > 0) {
			cmd += "+SAVE=0";
			LogUtils.println("Auto adjust change camera setting:" + cmd);
			ContactManager.getInstance().sendModifyDevice(device.getDeviceAlias(), cmd);
		}
	}
	
	/**
	 * Loads the device's stored fps, quality and resolution as current values. The resolution
	 * lookup is used at once, so the stored id must match a capability entry. With auto adjust on,
	 * models other than Imogen-I get starting values pushed to the camera; otherwise the listener
	 * just hears the stored fps and quality.
	 */
	public void setInitialValues(int type) {
		cameraType = type;
		currentFps = device.getSettings().getCamSettings().getFps();
		currentQuality = device.getSettings().getCamSettings().getQuality();
		
		String resolutionId = device.getSettings().getCamSettings().getResolutionId();
		currentResolution = device.getCapabilities().getCamCapabilities().getResolutionById(resolutionId);
		currentWidth = currentResolution.getWidth();
		currentHeight = currentResolution.getHeight();
		
		if (device.getSettings().getCamSettings().isVideoAutoAdjustEnabled()) {
			String modelName = device.getModelName();
			if (modelName.equals("Imogen-I")) {
				notifyCurrentSettings();
			} else if (modelName.equals("Imogen-II")) {
				applyImogenIIDefaults();
			} else if (modelName.equals("Imogen-A5")) {
				applyImogenA5Defaults();
			} else {
				applyDefaultSettings();
			}
		} else {
			if (listener != null) {
				listener.handleNewVideoFPS(currentFps);
				listener.handleNewVideoQuality(currentQuality);
			}
		}
	}
	
	private void notifyCurrentSettings() {
		if (listener != null) {
			listener.handleNewVideoFPS(currentFps);
			listener.handleNewVideoQuality(currentQuality);
		}
	}
	
	/**
	 * Quality 5 at 320 wide, with 20 fps for wakeup types 8 and 9 and 15 otherwise. Imogen-II's
	 * adjuster does nothing, so the periodic checks never change these.
	 */
	private void applyImogenIIDefaults() {
		int quality = 0;
		Resolution resolution = null;
		double videoFPS = 0;
		
		quality = 5;
		if (cameraType == 8 || cameraType == 9) { //8-wakeup light, 9-wakeup deep
			videoFPS = 20;
		} else {
			videoFPS = 15;
		}
		resolution = device.getCapabilities().getCamCapabilities().getResolutionByWidth(320);
		
		applyCameraSettings(quality, videoFPS, resolution);
	}
	
	/**
	 * Quality 3 either way. A 720p fps cap under 12 falls back to 640 wide at 15 fps; otherwise it
	 * uses 1280 wide at 20 fps for types 8 and 9, or 15 fps.
	 */
	private void applyImogenA5Defaults() {
		int quality = 0;
		Resolution resolution = null;
		double videoFPS = 0;
		
		if (max720pFps < 12) {
			quality = 3;
			videoFPS = 15;
			resolution = device.getCapabilities().getCamCapabilities().getResolutionByWidth(640);
		} else {
			quality = 3;
			if (cameraType == 8 || cameraType == 9) { //8-wakeup light, 9-wakeup deep
				videoFPS = 20;
			} else {
				videoFPS = 15;
			}
			resolution = device.getCapabilities().getCamCapabilities().getResolutionByWidth(1280);
		}
		
		applyCameraSettings(quality, videoFPS, resolution);
	}
	
	/**
	 * Same fallback as the A5 path. At 1280 wide, types 8 and 9 get quality 3 at 20 fps, type 0
	 * gets quality 1 at 12 fps, and any other type gets quality 2 at 12 fps.
	 */
	private void applyDefaultSettings() {
		int quality = 0;
		Resolution resolution = null;
		double videoFPS = 0;
		
		if (max720pFps < 12) {
			quality = 3;
			videoFPS = 15;
			resolution = device.getCapabilities().getCamCapabilities().getResolutionByWidth(640);
		} else {
			if (cameraType == 8 || cameraType == 9) { //8-wakeup light, 9-wakeup deep
				quality = 3;
				videoFPS = 20;
			} else if (cameraType == 0){ //0-normal
				quality = 1;
				videoFPS = 12;
			} else {
				quality = 2;
				videoFPS = 12;
			}
			resolution = device.getCapabilities().getCamCapabilities().getResolutionByWidth(1280);
		}
		
		applyCameraSettings(quality, videoFPS, resolution);
	}
	
	/**
	 * Serves as the baseline for fpsJitter and for the expected bitrate in the per-model
	 * adjusters.
	 */
	public void setCameraGenFPS(int genFPS) {
		cameraGenFps = genFPS;
	}
	
	/**
	 * Calls after the first are ignored until stop. Counters are reset and any queued run is
	 * removed before posting, so only one checkTask chain exists, and its first tick does work
	 * because lastCheckTime is 0.
	 */
	public void startBitRateCalculationTimer() {
		if (timerStarted) return;
		
		lastCheckTime = 0;
		receivedDataSize = 0;
		receivedPacketCount = 0;
		timerStarted = true;
		
		handler.removeCallbacks(checkTask);
		LogUtils.println("=====----- Beginning Time=" + new Date() + " -----=====");
		handler.postDelayed(checkTask, 5000);
	}
	
	/**
	 * Also drops the listener, which has no setter, so a restarted timer still adjusts but
	 * notifies no one.
	 */
	public void stopBitRateCalculationTimer() {
		listener = null;
		handler.removeCallbacks(checkTask);
		timerStarted = false;
	}
	
	/**
	 * Called per received packet. resolutionIndex is looked up in the capability list, and any
	 * failure, such as an index out of range, leaves the result null. Only a match with
	 * currentResolution refreshes currentWidth and currentHeight; anything else copies the current
	 * size into previousWidth and previousHeight.
	 */
	public void updateReceivedDataSize(long size, int resolutionIndex) {
		synchronized (lock) {
			receivedDataSize += size;
			receivedPacketCount++;
			
			Resolution newResolution = null;
			try {
				newResolution = device.getCapabilities().getCamCapabilities().getResolutionList().get(resolutionIndex);
			} catch (Exception e) {}
			
			if (newResolution != null && newResolution.equals(currentResolution)) {
				currentWidth = newResolution.getWidth();
				currentHeight = newResolution.getHeight();
			} else {
				previousWidth = currentWidth;
				previousHeight = currentHeight;
			}
		}
	}
	
	/**
	 * Searches for the highest setting whose estimate, bitRates[qty] × (15 + 2 × fps) / (35 ×
	 * coefficient), fits within adjustBitRate, lowering quality first and fps second. Targets
	 * start at 0, so an early return leaves quality and fps unsent.
	 */
	private void adjustDown(int[] bitRates, int coefficient) {
		targetFps = 0;
		targetQuality = 0;
		
		//adjust coefficient
		if (currentWidth == 1280) {
			// At 1280 wide the estimate is not divided down, since the table values are scaled
			// against 1280×720 by the callers.
			coefficient = 1;
		}
		
		if (currentQuality == device.getCapabilities().getCamCapabilities().getQualityMin() &&
		    currentFps == device.getCapabilities().getCamCapabilities().getFpsMin()) { //use the lowest quality and fps, can't adjust qty and fps anymore
			LogUtils.println("already use the lowest quality and fps setting, can't adjust down now");
			return;
		}
		
		boolean found = false;
		int qty = 0;
		int testFps = 0;
		
		qty = currentQuality;
		int minQty = 3;
		if (cameraType == 8 || cameraType == 9) { //8-wakeup light, 9-wakeup deep
			minQty = 1;
		}
		// Stage 1 keeps the current fps and lowers quality no further than 3, or 1 for types 8 and
		// 9. Take Imogen-V at 1280, quality 5, 15 fps, adjustBitRate 1000 and minimum quality 1:
		// quality 4 gives about 2109 and quality 3 about 1543, both too high, so the search
		// continues at quality 3.
		while (qty > minQty) {
			qty--;
			double testRate = bitRates[qty] * (15 + 2 * currentFps) / (35 * coefficient);
			if (testRate <= adjustBitRate) {
				targetQuality = qty;
				found = true;
				break;
			}
		}
		// Stage 2 lowers fps toward 12 at that quality using integer division. In the example, 14,
		// 13 and 12 fps give 1474, 1405 and 1337, all still too high.
		if (!found) {
			testFps = (int) currentFps;
			while (testFps > 12) {
				testFps--;
				int testRate = (int) (bitRates[qty] * (15 + 2 * testFps) / (35 * coefficient));
				if (testRate <= adjustBitRate) {
					targetQuality = qty;
					targetFps = testFps;
					found = true;
					break;
				}
			}
		}
		// Stage 3 lowers quality toward the capability minimum at 12 fps. In the example, quality
		// 2 gives 936, so the result is quality 2 at 12 fps.
		if (!found) {
			while (qty > device.getCapabilities().getCamCapabilities().getQualityMin()) {
				qty--;
				int testRate = (int) (bitRates[qty] * (15 + 2 * 12) / (35 * coefficient));
				if (testRate <= adjustBitRate) {
					targetQuality = qty;
					targetFps = 12;
					found = true;
					break;
				}
			}
		}
		// Stage 4 lowers fps below where stage 2 stopped, down to the capability minimum, at the
		// lowest quality reached.
		if (!found) {
			while (testFps > device.getCapabilities().getCamCapabilities().getFpsMin()) {
				testFps--;
				int testRate = (int) (bitRates[qty] * (15 + 2 * testFps) / (35 * coefficient));
				if (testRate <= adjustBitRate) {
					targetQuality = qty;
					targetFps = testFps;
					found = true;
					break;
				}
			}
		}
		// Quality 1 and 5 fps are not checked against capabilities here; applyCameraSettings
		// clamps them.
		if (!found) {
			targetQuality = 1;
			targetFps = 5;
		}
	}
	
	/**
	 * Only 1280 and 640 widths are raised, and other widths leave both targets 0. It raises fps by
	 * up to 3 steps and keeps the last step whose estimate does not exceed the measured rate. If
	 * none of the 3 steps exceeds it, quality rises by one where allowed. A fps of current+3 is
	 * held to the same cap as the fps steps.
	 */
	private void adjustUp(int[] bitRates, int coefficient) {
		targetFps = 0;
		targetQuality = 0;
		
		if (currentWidth == 1280) { //720p
			boolean found = false;
			int qty = 0;
			int fps = 0;
			
			qty = currentQuality;
			fps = (int) currentFps;
			
			// Capped at 20, at the 720p limit and at the camera maximum.
			double maxFps = Math.min(20.0, Math.min(max720pFps, device.getCapabilities().getCamCapabilities().getFpsMax()));
			//see if we can up fps
			int counter = 0;
			while (counter < 3 && fps < maxFps) {
				fps++;
				// The 720p branch ignores coefficient. With Imogen-V at quality 3, 12 fps and
				// adjustBitRate 1400, 13 fps gives 1405, which is above the measure, so the target
				// stays at quality 3 and 12 fps.
				int testRate = (int) (bitRates[qty] * (15 + 2 * fps) / 35);
				if (testRate > adjustBitRate) {
					targetQuality = qty;
					targetFps = fps - 1;
					found = true;
					break;
				}
				counter++;
			}
			if (!found) { //see if we can up qty and fps
				// At 720p quality is not raised above 4; the VGA branch allows 5, the last table
				// entry.
				if (qty >= 4) {
					targetQuality = qty;
					targetFps = Math.min(currentFps + 3, maxFps);
					return;
				}
				
				qty++;
				fps = (int) currentFps;
				// The raised quality is tested at the current fps. If that already exceeds the
				// measure, quality stays and only fps rises.
				int testRate = (int) (bitRates[qty] * (15 + 2 * fps) / 35);
				if (testRate > adjustBitRate) {
					targetQuality = qty - 1;
					targetFps = Math.min(fps + 3, maxFps);
					return;
				}
				
				counter = 0;
				while (counter < 3 && fps < maxFps) {
					fps++;
					testRate = (int) (bitRates[qty] * (15 + 2 * fps) / 35);
					if (testRate > adjustBitRate) {
						targetQuality = qty;
						targetFps = fps - 1;
						found = true;
						break;
					}
					counter++;
				}
				if (!found) {
					targetQuality = qty;
					targetFps = Math.min(currentFps + 3, maxFps);
				}
			}
		} else if (currentWidth == 640) { //VGA
			boolean found = false;
			int qty = 0;
			int fps = 0;
			
			qty = currentQuality;
			fps = (int) currentFps;
			
			double maxFps = Math.min(20.0, Math.min(maxVgaFps,device.getCapabilities().getCamCapabilities().getFpsMax()));
			//see if we can up fps
			int counter = 0;
			while (counter < 3 && fps < maxFps) {
				fps++;
				// Unlike the 720p branch, the VGA estimate is divided by coefficient.
				int testRate = (int) (bitRates[qty] * (15 + 2 * fps) / (35 * coefficient));
				if (testRate > adjustBitRate) {
					targetQuality = qty;
					targetFps = fps - 1;
					found = true;
					break;
				}
				counter++;
			}
			if (!found) { //see if we can up qty and fps
				if (qty >= 5) {
					targetQuality = qty;
					targetFps = Math.min(currentFps + 3, maxFps);
					return;
				}
				
				qty++;
				fps = (int) currentFps;
				int testRate = (int) (bitRates[qty] * (15 + 2 * fps) / (35 * coefficient));
				if (testRate > adjustBitRate) {
					targetQuality = qty - 1;
					targetFps = Math.min(fps + 3, maxFps);
					return;
				}
				
				counter = 0;
				while (counter < 3 && fps < maxFps) {
					fps++;
					testRate = (int) (bitRates[qty] * (15 + 2 * fps) / (35 * coefficient));
					if (testRate > adjustBitRate) {
						targetQuality = qty;
						targetFps = fps - 1;
						found = true;
						break;
					}
					counter++;
				}
				if (!found) {
					targetQuality = qty;
					targetFps = Math.min(currentFps + 3, maxFps);
				}
			}
		}
	}
	
	/**
	 * The expected rate is the table value for the current quality × (15 + 2 × cameraGenFps) / 35
	 * × pixels / (1280 × 720). Quality 3 (980) at 15 fps gives 1260 at 720p or 420 at 640×480.
	 * With 900 measured at 720p, jitter is (1260 − 900) / 1260 = 0.286, which is at least 0.25, so
	 * it steps down; −0.1 or less steps up, and anything between returns. currentQuality indexes
	 * the table directly, so it must be 0 to 5.
	 */
	private void adjustBitRateForImogenIV(double fpsJitter) {
		double bitRate;
		double settingBitRate;
		double bitRateJitter;
		
		int[] bitRates = new int[6];
		bitRates[1] = 420;
		bitRates[2] = 700;
		bitRates[3] = 980;
		bitRates[4] = 1400;
		bitRates[5] = 2100;
		
		bitRate = bitRates[currentQuality];
		settingBitRate = bitRate * ((15 + 2 * cameraGenFps) / 35) * currentWidth * currentHeight / (1280 * 720);
		bitRateJitter = (settingBitRate - adjustBitRate) / settingBitRate;
		LogUtils.println("----- setting bitrate:" + settingBitRate);
		LogUtils.println("----- received bitrate:" + receivedBitRate);
		LogUtils.println("----- adjust bitrate:" + adjustBitRate);
		LogUtils.println("----- jitter:" + bitRateJitter);
		
		// When frame loss and bitrate shortfall point opposite ways, nothing changes.
		if (fpsJitter < 0 && bitRateJitter > 0 || fpsJitter > 0 && bitRateJitter < 0) {
			LogUtils.println("----- fpsJitter=" + fpsJitter + ", bitrateJitter=" + bitRateJitter + ", no need to adjust");
			return;
		}
		
		if (bitRateJitter >= 0.25) { //needs adjust down
			adjustDown(bitRates, 3);
		} else if (bitRateJitter <= -0.1) { //needs adjust up
			adjustUp(bitRates, 3);
		} else {
			return;
		}
		
		// The current resolution is always passed, so SIZE is resent. When a search leaves both
		// targets 0, as for widths other than 1280 or 640 going up, only SIZE is sent.
		applyCameraSettings(targetQuality, targetFps, currentResolution);
	}
	
	/**
	 * Same steps as the Imogen-IV adjuster, with a larger table and coefficient 4.
	 */
	private void adjustBitRateForImogenV(double fpsJitter) {
		double bitRate;
		double settingBitRate;
		double bitRateJitter;
		
		int[] bitRates = new int[6];
		bitRates[1] = 560;
		bitRates[2] = 840;
		bitRates[3] = 1200;
		bitRates[4] = 1640;
		bitRates[5] = 2160;
		
		bitRate = bitRates[currentQuality];
		settingBitRate = bitRate * ((15 + 2 * cameraGenFps) / 35) * currentWidth * currentHeight / (1280 * 720);
		bitRateJitter = (settingBitRate - adjustBitRate) / settingBitRate;
		LogUtils.println("----- setting bitrate:" + settingBitRate);
		LogUtils.println("----- received bitrate:" + receivedBitRate);
		LogUtils.println("----- adjust bitrate:" + adjustBitRate);
		LogUtils.println("----- jitter:" + bitRateJitter);
		
		if (fpsJitter < 0 && bitRateJitter > 0 || fpsJitter > 0 && bitRateJitter < 0) {
			LogUtils.println("----- fpsJitter=" + fpsJitter + ", bitrateJitter=" + bitRateJitter + ", no need to adjust");
			return;
		}
		
		if (bitRateJitter >= 0.25) { //needs adjust down
			adjustDown(bitRates, 4);
		} else if (bitRateJitter <= -0.1) { //needs adjust up
			adjustUp(bitRates, 4);
		} else {
			return;
		}
		
		applyCameraSettings(targetQuality, targetFps, currentResolution);
	}
	
	/**
	 * Takes no action, so this model keeps the values set at start.
	 */
	private void adjustBitRateForImogenI(double fpsJitter) {
		//no automatic adjustment for this model
	}
	
	private void adjustBitRateForImogenII(double fpsJitter) {
		//no automatic adjustment for this model
	}
	
	/**
	 * Same steps as the Imogen-V adjuster, with the smallest table.
	 */
	private void adjustBitRateForImogenA5(double fpsJitter) {
		double bitRate;
		double settingBitRate;
		double bitRateJitter;
		
		int[] bitRates = new int[6];
		bitRates[1] = 240;
		bitRates[2] = 480;
		bitRates[3] = 720;
		bitRates[4] = 960;
		bitRates[5] = 1200;
		
		bitRate = bitRates[currentQuality];
		settingBitRate = bitRate * ((15 + 2 * cameraGenFps) / 35) * currentWidth * currentHeight / (1280 * 720);
		bitRateJitter = (settingBitRate - adjustBitRate) / settingBitRate;
		LogUtils.println("----- setting bitrate:" + settingBitRate);
		LogUtils.println("----- received bitrate:" + receivedBitRate);
		LogUtils.println("----- adjust bitrate:" + adjustBitRate);
		LogUtils.println("----- jitter:" + bitRateJitter);
		
		if (fpsJitter < 0 && bitRateJitter > 0 || fpsJitter > 0 && bitRateJitter < 0) {
			LogUtils.println("----- fpsJitter=" + fpsJitter + ", bitrateJitter=" + bitRateJitter + ", no need to adjust");
			return;
		}
		
		if (bitRateJitter >= 0.25) { //needs adjust down
			adjustDown(bitRates, 4);
		} else if (bitRateJitter <= -0.1) { //needs adjust up
			adjustUp(bitRates, 4);
		} else {
			return;
		}
		
		applyCameraSettings(targetQuality, targetFps, currentResolution);
	}
}
