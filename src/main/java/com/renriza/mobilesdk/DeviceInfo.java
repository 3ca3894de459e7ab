/*
 * Holds one camera device's identity, capabilities, settings, hardware, status and network data,
 * built mostly by parseDeviceInfo from a KEY=value text in which each entry is read with
 * MyStaticObject.getValueStr using '+' as the separator. The parser fills several Gson JsonObject
 * trees, one per section, nests the non-empty ones, and maps them through GsonProvider's Gson into
 * DeviceCapabilities, DeviceSettings, DeviceHardware, DeviceStatus and DeviceNetwork. setIMUser
 * links the messaging user and needs to run before the privacy and sharing methods, which call
 * into it without a null check. Those methods send pipe-delimited commands through
 * ConnectionManager and then update the IMUser's local state.
 */
package com.renriza.mobilesdk;

import java.text.ParseException;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renriza.im.ConnectionManager;
import com.renriza.util.MyStaticObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * The DeviceInfo is a class which implements the generic {@link Device} interface, holding information about a device.
 *
 * The information is grouped and available through the following methods:
 *
 * device.getCapabilities() which returns a DeviceCapabilities object.
 * device.getStatus() which returns a DeviceStatus object.
 * device.getHardware() which returns a DeviceHardware object.
 * device.getSettings() which returns a DeviceSettings object.
 * device.getNetwork() which returns a DeviceNetwork object.
 */

public class DeviceInfo implements Device, Cloneable {

    /**
     * IMUser holds the link to the underlying messaging system for the device.
     */
    private IMUser imUser;

    /** Unique identification of the device. */
    @Expose
    @SerializedName("id")
    private String deviceId;

    /** Device network address, taken from the IM user name. */
    @Expose
    @SerializedName("alias")
    private String deviceAlias;

    /** Device type; set to "cam" once an IM user is assigned. */
    @Expose
    @SerializedName("type")
    private String deviceType;

    /** Contains information about various capabilities of the device. */
    @Expose
    @SerializedName("cap")
    private DeviceCapabilities capabilities;

    /** Contains information about various settings of the device. */
    @Expose
    @SerializedName("settings")
    private DeviceSettings settings = new DeviceSettings();

    /** Contains information about the device hardware. */
    @Expose
    @SerializedName("hw")
    private DeviceHardware hardware;

    /** Contains information about the device status. */
    @Expose
    @SerializedName("status")
    private DeviceStatus status;

    /** Contains information about the device networking configuration. */
    @Expose
    @SerializedName("net")
    private DeviceNetwork network;

    /** Indicator that the device is owned by the current user. */
    private boolean myDevice = false;

    /** Indicator that the device is a friend (shared) device. */
    private boolean friendDevice = false;

    /** Indicator that the device capability information is parsed and loaded. */
    private boolean deviceInfoParsed = false;

    /** Contains information about the device's manufacturer. */
    private String brandName = "";

    /** Contains information about the device's model. */
    private String modelName = "";

    /**
     * Defaults to false and is reported as-is by isAutoDonk.
     */
    private boolean autoDonk = false;

    // Set to true when the device reports UIP or UPORT.
    private boolean directConnect = false;

    /** Firmware status of the device, determined while parsing the device information. */
    private Device.FirmwareStatusType firmwareStatus;

    /** Firmware version which is going to get downloaded to the device. It can also have
     * zero length, which means that it is unknown. */
    private String newFirmwareVersion;

    /**
     * Package-visible string table; because clone is a shallow copy, a clone and its source share
     * this same table.
     */
    final Hashtable<String, String> properties = new Hashtable<String, String>();
    /**
     * Night-light stop time as left by parseDeviceInfo: the reported time when it is still in the
     * future, otherwise empty; it keeps its earlier value when night light is not reported as
     * available and on.
     */
    private String nLightStopTime;
    /**
     * Stop time for the LBY entry, kept by the same rule as nLightStopTime: the reported time only
     * while it lies in the future, else empty.
     */
    private String lbyStopTime;

    @Override
    public DeviceInfo clone ()
    {
        // Stays null if Object.clone throws, so callers can get null back.
        DeviceInfo clone = null;
        try
        {
            // Object.clone copies fields one by one, so capabilities, hardware, status, network,
            // imUser and the properties table are shared with the source object.
            clone = (DeviceInfo) super.clone();
            if (clone != null && settings != null)
            {
                // Only settings is replaced by its own clone, so changing the clone's settings
                // reference does not swap the source's settings object.
                clone.settings = clone.settings.clone();
            }
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Parses the camera capability information and loads it in to the device itself.
     * @param capInfo Camera device capability information formatted in a special way.
     * @param bIpCam Flag indicating whether this is IP CAM.
     */
    void parseDeviceInfo(String capInfo, boolean bIpCam) {

        // Reset at the start so that a failed UP lookup leaves the status UNKNOWN instead of
        // keeping the result of an earlier parse.
        this.firmwareStatus = FirmwareStatusType.FIRMWARE_STATUS_UNKNOWN;

        // Empty object used to detect empty JSON content.
        JsonObject joEmpty = new JsonObject();

        // Outer guard: any exception escaping the per-key blocks ends the parse without setting
        // deviceInfoParsed.
        try {
            // Capability tree: joCap gathers camera capabilities and is nested under joCapRoot as
            // "cam" only if it ends up non-empty.
            JsonObject joCapRoot = new JsonObject();
            JsonObject joCap = new JsonObject();
            JsonObject joSpeakerCap = new JsonObject();
            JsonObject joWiFiExtCap = new JsonObject();
            JsonObject joMotionServiceCap = new JsonObject();
            JsonObject joNotificationCap = new JsonObject();

            // Settings tree: joSettings is always nested under joSettingsRoot as "cam", even when
            // empty.
            JsonObject joSettingsRoot = new JsonObject();
            JsonObject joSettings = new JsonObject();
            JsonObject joSpeakerSettings = new JsonObject();
            JsonObject joMotionServiceSettings = new JsonObject();
            JsonObject joWiFiExtSettings = new JsonObject();
            JsonObject joNotificationSettings = new JsonObject();

            // Nested before it is filled; JsonObject.add keeps the reference, so notification
            // settings added later still appear inside motion-service settings.
            joMotionServiceSettings.add("notification", joNotificationSettings);
            // The wifiExtend settings object is attached up front and so is present even when WRX
            // is missing, unlike the Wi-Fi extender capability, which is attached only when
            // non-empty.
            joSettingsRoot.add("wifiExtend", joWiFiExtSettings);

            // joHw, joStatus and joNet are mapped straight into hardware, status and network at
            // the end; joEth is nested as "eth" under joNet.
            JsonObject joHw = new JsonObject();
            JsonObject joStatus = new JsonObject();
            JsonObject joEth = new JsonObject();
            JsonObject joNet = new JsonObject();
            joNet.add("eth", joEth);
            // Filled from the IM user but never nested into any of the mapped trees below.
            JsonObject joShare = new JsonObject();

            // Each key below sits in its own try so that a missing or malformed entry drops only
            // that field; the catch blocks swallow the exception.
            try {
                // DEVICEID
                String strDeviceId = MyStaticObject.getValueStr("DEVICEID=", capInfo, "+");
                // Trimmed ID replaces the stored one; if the lookup throws, the previous deviceId
                // is kept.
                deviceId = strDeviceId.trim();
            } catch (Exception e) {
            }

            // Unlike the other blocks, a failure here returns at once, leaving deviceInfoParsed
            // false and every mapped section unchanged, though deviceId may already be updated.
            try {
                if (imUser != null) {
                    // Status
                    joStatus.addProperty("online", imUser.isOnline());
                    joStatus.addProperty("upgradeInProgress", imUser.isFirmwareInUpgrade());
                }

                if (imUser != null) {
                    // Sharing
                    joShare.addProperty("shareLive", !imUser.isPrivateDevice());
                    JsonArray ja = new JsonArray();
                    // Each friend alias that the IM user lists as a share target goes into
                    // sharedWith; friends without a share are skipped.
                    for (RenrizaUser user : FriendsManager.getInstance().getFriends()) {
                        if (imUser.isInSharedTo(user.getAlias())) {
                            ja.add(new JsonPrimitive(user.getAlias()));
                        }
                    }
                    joShare.add("sharedWith", ja);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                // CAM
                String strCam = MyStaticObject.getValueStr("CAM=", capInfo, "+");
                // Expects "brand:model"; for "A:B" brandName is "A" and modelName "B". Any other
                // token count leaves both names unchanged.
                StringTokenizer tokCam = new StringTokenizer(strCam, ":");
                if (tokCam.countTokens() == 2) {
                    brandName = tokCam.nextToken().trim();
                    modelName = tokCam.nextToken().trim();
                }
                // The raw CAM text is stored as platform whether or not it split into two parts;
                // the PTZ blocks later read it back from joHw.
                joHw.addProperty("platform", strCam);
            } catch (Exception e) {
            }

            try {
                // MODEL
                String strModel = MyStaticObject.getValueStr("MODEL=", capInfo, "+");
                joHw.addProperty("model", strModel);
            } catch (Exception e) {
            }

            try {
                // PARTNER
                String strPartner = MyStaticObject.getValueStr("PARTNER=", capInfo, "+");
                joHw.addProperty("partnerId", strPartner.trim());
            } catch (Exception e) {
            }

            try {
                // UP
                String strUP = MyStaticObject.getValueStr("UP=", capInfo, "+");
                // A non-blank UP value is the version to be installed and marks the firmware out
                // of date; a blank one marks it up to date with an empty version. If the lookup
                // throws, the status stays UNKNOWN.
                if (strUP != null && strUP.trim().length() > 0) {
                    newFirmwareVersion = strUP;
                    firmwareStatus = FirmwareStatusType.FIRMWARE_STATUS_OUT_OF_DATE;
                } else {
                    newFirmwareVersion = "";
                    firmwareStatus = FirmwareStatusType.FIRMWARE_STATUS_UP_TO_DATE;
                }
            } catch (Exception e) {
            }

            try {
                // CURVER
                String strCurVer = MyStaticObject.getValueStr("CURVER=", capInfo, "+");
                joHw.addProperty("firmwareVer", strCurVer.trim());
            } catch (Exception e) {
            }

            try {
                // MAC
                String strLipAddr = MyStaticObject.getValueStr("MAC=", capInfo, "+");
                joEth.addProperty("mac", strLipAddr.trim());
            } catch (Exception e) {
            }

            try {
                // LIP
                String strLipAddr = MyStaticObject.getValueStr("LIP=", capInfo, "+");
                joEth.addProperty("lip", strLipAddr.trim());
            } catch (Exception e) {
            }

            try {
                // LPORT
                String strLPort = MyStaticObject.getValueStr("LPORT=", capInfo, "+");
                // LPORT must parse as an int; a non-numeric value drops the field.
                joEth.addProperty("lport", Integer.parseInt(strLPort.trim()));
            } catch (Exception e) {
            }

            try {
                // GIP
                String strGIP = MyStaticObject.getValueStr("GIP=", capInfo, "+");
                joEth.addProperty("gip", strGIP.trim());
            } catch (Exception e) {
            }

            try {
                // UIP
                String strUIp = MyStaticObject.getValueStr("UIP=", capInfo, "+");
                // The trim runs before the flag is set, so a lookup that yields null throws here
                // and directConnect stays false.
                strUIp = strUIp.trim();
                directConnect = true;
                joEth.addProperty("uip", strUIp);
            } catch (Exception e) {
            }

            try {
                // UPORT
                String strUPort = MyStaticObject.getValueStr("UPORT=", capInfo, "+");
                // directConnect is set only after the port parses, so a non-numeric UPORT leaves
                // it unchanged.
                int port = Integer.parseInt(strUPort.trim());
                directConnect = true;
                joEth.addProperty("uport", port);
            } catch (Exception e) {
            }


            try {
                // display_name
                String strDispName = MyStaticObject.getValueStr("display_name=", capInfo, "+");
                strDispName = strDispName.trim();
                // The name arrives URL-encoded and is decoded as UTF-8, so "Front%20Door" becomes
                // "Front Door".
                joSettingsRoot.addProperty("displayName", URLDecoder.decode(strDispName, "UTF-8"));
            } catch (Exception e) {
            }

            try {
                // TZ
                String strTz = MyStaticObject.getValueStr("TZ=", capInfo, "+");
                joSettingsRoot.addProperty("timeZone", strTz.trim());
            } catch (Exception e) {
            }

            try {
                // AUT
                String strAut = MyStaticObject.getValueStr("AUT=", capInfo, "+");
                // Three cases: an empty or null AUT marks video auto-adjust unsupported and writes
                // no setting; any other value marks it supported, and the setting is true only for
                // "1", so "0" means supported but off.
                if (strAut == null || strAut.equals("")) {
                    joCap.addProperty("videoAutoAdjust", false);
                } else {
                    joCap.addProperty("videoAutoAdjust", true);
                    if (strAut.equals("1")) {
                        joSettings.addProperty("videoAutoAdjust", true);
                    } else {
                        joSettings.addProperty("videoAutoAdjust", false);
                    }
                }
            } catch (Exception e) {
            }

            try {
                // SIZE
                String strSize = MyStaticObject.getValueStr("SIZE=", capInfo, "+");
                // SIZE is colon-separated resolution tokens followed by the index of the current
                // one; for "640x480:1280x720:1", tokCount is 3, both resolutions are listed, and
                // index 1 selects 1280x720.
                StringTokenizer tokSize = new StringTokenizer(strSize, ":");
                int tokCount = tokSize.countTokens();
                int curRes = -1;
                JsonArray aResolutionList = new JsonArray();
                int number = 0;
                while (tokSize.hasMoreTokens()) {
                    String strToken = tokSize.nextToken();
                    // The last token is always taken as the current index, whatever it holds; a
                    // non-numeric one throws and the whole SIZE block is abandoned.
                    if (number == tokCount - 1) {
                        // The last token represents current resolution
                        curRes = Integer.parseInt(strToken);
                    } else {
                        StringTokenizer tokRes = new StringTokenizer(strToken, "x");
                        int resCount = tokRes.countTokens();
                        // Only tokens that split into exactly two parts on 'x' become entries;
                        // skipped tokens shift the positions that the current index refers to.
                        if (resCount == 2) {
                            try {
                                Resolution res = new Resolution(strToken);
                                String id = strToken;
                                // The raw token, such as "1280x720", doubles as the resolution
                                // identifier written to the "res" setting.
                                res.setIdentifier(id);
                                aResolutionList.add(GsonProvider.createGson().toJsonTree(res));
                            } catch (Exception e) {
                            }
                        }
                    }
                    number++;
                }
                // With curRes still -1 (no tokens), neither resList nor res is written.
                if (curRes >= 0) {
                    joCap.add("resList", aResolutionList);
                    // The index is into the list as built, after skipped tokens; an index past its
                    // end throws after resList has already been added, so res stays unset.
                    JsonElement jeResolution = aResolutionList.get(curRes);
                    Resolution tmpRes = GsonProvider.createGson().fromJson(jeResolution, Resolution.class);
                    String id = tmpRes.getId();
                    joSettings.addProperty("res", id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // FPS
                String strFps = MyStaticObject.getValueStr("FPS=", capInfo, "+");
                StringTokenizer tokFps = new StringTokenizer(strFps, ":");
                // FPS is "min:max:current"; "5:30:15" gives fpsMin 5.0, fpsMax 30.0 and an fps
                // setting of 15.0. Any other token count writes nothing.
                if (tokFps.countTokens() == 3) {
                    double fpsMin = Double.parseDouble(tokFps.nextToken().trim());
                    double fpsMax = Double.parseDouble(tokFps.nextToken().trim());
                    double fpsCur = Double.parseDouble(tokFps.nextToken().trim());
                    joCap.add("fpsMin", new JsonPrimitive(fpsMin));
                    joCap.add("fpsMax", new JsonPrimitive(fpsMax));
                    joSettings.addProperty("fps", fpsCur);
                }
            } catch (Exception e) {
            }

            try {
                // QTY
                String strQty = MyStaticObject.getValueStr("QTY=", capInfo, "+");
                StringTokenizer tokQty = new StringTokenizer(strQty, ":");
                // QTY follows the same "min:max:current" layout as FPS but parsed as ints, so a
                // decimal token drops all three.
                if (tokQty.countTokens() == 3) {
                    int qtyMin = Integer.parseInt(tokQty.nextToken().trim());
                    int qtyMax = Integer.parseInt(tokQty.nextToken().trim());
                    int qtyCur = Integer.parseInt(tokQty.nextToken().trim());
                    joCap.add("qualityMin", new JsonPrimitive(qtyMin));
                    joCap.add("qualityMax", new JsonPrimitive(qtyMax));
                    joSettings.addProperty("quality", qtyCur);
                }
            } catch (Exception e) {
            }

            try {
                // RTE
                String strRte = MyStaticObject.getValueStr("RTE=", capInfo, "+");
                JsonArray aRotations = new JsonArray();
                StringTokenizer tokRte = new StringTokenizer(strRte, ":");
                // The array is attached only after every token parses, so one non-numeric token
                // leaves no rotations at all.
                while (tokRte.hasMoreTokens()) {
                    String strRt = tokRte.nextToken().trim();
                    aRotations.add(new JsonPrimitive(Integer.parseInt(strRt)));
                }
                joCap.add("rotations", aRotations);
            } catch (Exception e) {
            }

            try {
                // ROTATE
                String strRotate = MyStaticObject.getValueStr("ROTATE=", capInfo, "+");
                // No trim here, unlike most numeric keys, so surrounding spaces make the parse
                // fail and drop the setting.
                joSettings.addProperty("rotation", Integer.parseInt(strRotate));
            } catch (Exception e) {
            }

            try {
                // IRE
                String strIr = MyStaticObject.getValueStr("IRE=", capInfo, "+");
                // Only the exact text "1" counts as true; any other non-null value gives false.
                joCap.addProperty("ir", strIr.equals("1"));
            } catch (Exception e) {
            }

            try {
                // LED_IR
                String strLedIr = MyStaticObject.getValueStr("LED_IR=", capInfo, "+");
                int v = Integer.parseInt(strLedIr);
                Device.IRMode[] values = Device.IRMode.values();
                // The value is stored only if it equals the value of some IRMode constant;
                // unmatched numbers write no ir setting.
                for (Device.IRMode mode : values) {
                    if (mode.getValue() == v) {
                        joSettings.addProperty("ir", v);
                        break;
                    }
                }
            } catch (Exception e) {
            }

            try {
                // RTP
                String strRtp = MyStaticObject.getValueStr("RTP=", capInfo, "+");
                joCap.addProperty("rtp", strRtp.equals("1"));
            } catch (Exception e) {
            }

            try {
                // AES
                String strAes = MyStaticObject.getValueStr("AES=", capInfo, "+");
                // Stored as the trimmed text without further checking.
                joSettings.addProperty("p2pAes", strAes.trim());
            } catch (Exception e) {
            }

            try {
                // MIC_C
                String strMicC = MyStaticObject.getValueStr("MIC_C=", capInfo, "+");
                JsonObject joMicC = null;
                // MIC_C is JSON; when it is absent, blank or an empty object, microphone data
                // falls back to the WITHMIC and MICENABLED keys.
                if (strMicC != null && strMicC.length() > 0) {
                    JsonParser parser = new JsonParser();
                    // getAsJsonObject throws for JSON that is not an object, which abandons the
                    // whole microphone block through the outer catch.
                    joMicC = parser.parse(strMicC).getAsJsonObject();
                }
                if (joMicC == null || joEmpty.equals(joMicC) || joMicC.isJsonNull()) {
                    try {
                        // Only WITHMIC equal to "1" creates mic capabilities, with events fixed to
                        // false and the enabled setting taken from MICENABLED being "1".
                        if (MyStaticObject.getValueStr("WITHMIC=", capInfo, "+").equals("1")) {
                            JsonObject joMic = new JsonObject();
                            joMic.addProperty("events", false);
                            joCapRoot.add("mic", joMic);
                            // Check MICENABLED
                            String strMicEnabled = MyStaticObject.getValueStr("MICENABLED=", capInfo, "+");
                            JsonObject joMicSettings = new JsonObject();
                            joMicSettings.addProperty("enabled", strMicEnabled.equals("1"));
                            joSettingsRoot.add("mic", joMicSettings);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // The parsed MIC_C object is used as the mic capabilities as-is.
                    joCapRoot.add("mic", joMicC);
                    // MIC_S
                    String strMicS = MyStaticObject.getValueStr("MIC_S=", capInfo, "+");
                    JsonObject joMicS = null;
                    if (strMicS != null && strMicS.length() > 0) {
                        JsonParser parser = new JsonParser();
                        joMicS = parser.parse(strMicS).getAsJsonObject();
                    }
                    // MIC_S JSON, when present and non-empty, becomes the mic settings directly;
                    // otherwise enabled comes from MICENABLED.
                    if (joMicS == null || joEmpty.equals(joMicS) || joMicS.isJsonNull()) {
                        // Check MICENABLED
                        String strMicEnabled = MyStaticObject.getValueStr("MICENABLED=", capInfo, "+");
                        JsonObject joMicSettings = new JsonObject();
                        joMicSettings.addProperty("enabled", strMicEnabled.equals("1"));
                        joSettingsRoot.add("mic", joMicSettings);
                    } else {
                        joSettingsRoot.add("mic", joMicS);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // ATB
                String strATB = MyStaticObject.getValueStr("ATB=", capInfo, "+");
                // Talkback is true only for the integer 1; a non-numeric ATB adds nothing.
                int atb = Integer.parseInt(strATB);
                joSpeakerCap.addProperty("talkback", atb == 1);
            } catch (Exception e) {
            }

            try {
                // VOL
                String strVol = MyStaticObject.getValueStr("VOL=", capInfo, "+");
                StringTokenizer tokVol = new StringTokenizer(strVol, ":");
                // VOL is "current:min:max", a different order from FPS and QTY; "4:0:10" gives
                // volMin 0, volMax 10 and a vol setting of 4.
                if (tokVol.countTokens() == 3) {
                    int vol = Integer.parseInt(tokVol.nextToken().trim());
                    int volMin = Integer.parseInt(tokVol.nextToken().trim());
                    int volMax = Integer.parseInt(tokVol.nextToken().trim());
                    joSpeakerCap.add("volMin", new JsonPrimitive(volMin));
                    joSpeakerCap.add("volMax", new JsonPrimitive(volMax));
                    joSpeakerSettings.addProperty("vol", vol);
                }
            } catch (Exception e) {
            }

            try {
                // WRX
                String strWrx = MyStaticObject.getValueStr("WRX=", capInfo, "+");
                // Empty or null WRX writes nothing; otherwise enabled is true only for "1".
                if (strWrx != null && !strWrx.equals("")) {
                    if (strWrx.equals("1")) {
                        joWiFiExtSettings.addProperty("enabled", true);
                    } else {
                        joWiFiExtSettings.addProperty("enabled", false);
                    }
                }
            } catch (Exception e) {
            }

            try {
                // APSSID
                String strApSsid = MyStaticObject.getValueStr("APSSID=", capInfo, "+");
                strApSsid = strApSsid.trim();
                // One SSID fills both the extender capability and the Ethernet network wifiName.
                joWiFiExtCap.addProperty("ssid", strApSsid);
                joEth.addProperty("wifiName", strApSsid);
            } catch (Exception e) {
            }

            try {
                // WIFI_STRENGTH
                String strWifiStrength = MyStaticObject.getValueStr("WIFI_STRENGTH=", capInfo, "+");
                strWifiStrength = strWifiStrength.trim();
                // WIFI_STRENGTH must be an integer after trimming; otherwise it is dropped.
                joEth.addProperty("wifiStrength", Integer.parseInt(strWifiStrength));
            } catch (Exception e) {
            }

            try {
                // MD_SENS
                String strMotionSensitivity = MyStaticObject.getValueStr("MD_SENS=", capInfo, "+");
                // Any non-empty MD_SENS marks motion supported with a fixed sensitivity range of 1
                // to 5 rather than a reported one; a non-numeric value throws after those
                // capabilities are added, so only the setting is lost.
                if (strMotionSensitivity != null && !strMotionSensitivity.equals("")) {
                    joCap.addProperty("motion", true);
                    joCap.add("motionSensMin", new JsonPrimitive(1));
                    joCap.add("motionSensMax", new JsonPrimitive(5));
                    joSettings.addProperty("motionSens", Integer.parseInt(strMotionSensitivity.trim()));
                }
            } catch (Exception e) {
            }

            try {
                // CLOUD_EXPIRE
                String strStorageSvcEnd = MyStaticObject.getValueStr("CLOUD_EXPIRE=", capInfo, "+");
                if (strStorageSvcEnd != null) {
                    // CLOUD_EXPIRE is read as yyyyMMddHHmmss in UTC and rewritten with
                    // ISO8601DateFormat; a parse failure logs and leaves storageSvcEnd out.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date = formatter.parse(strStorageSvcEnd);
                    strStorageSvcEnd = ISO8601DateFormat.format(date);
                    joMotionServiceCap.addProperty("storageSvcEnd", strStorageSvcEnd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // MD_ENABLED
                String strMotionStatus = MyStaticObject.getValueStr("MD_ENABLED=", capInfo, "+");
                // Only "Y" enables motion; null or any other value writes false into both the
                // motion-service settings and the camera settings.
                if (strMotionStatus != null && strMotionStatus.equals("Y")) {
                    joMotionServiceSettings.addProperty("enabled", true);
                    joSettings.addProperty("motionEnabled", true);
                } else {
                    joMotionServiceSettings.addProperty("enabled", false);
                    joSettings.addProperty("motionEnabled", false);
                }
            } catch (Exception e) {
            }

            try {
                // NOTIFY_EMAIL
                String strNotifyEmail = MyStaticObject.getValueStr("NOTIFY_EMAIL=", capInfo, "+");
                // Three-state: null or empty marks email notification unsupported; any other value
                // marks it supported, with the setting true only for "Y".
                if (strNotifyEmail != null && !strNotifyEmail.equals("")) {
                    joNotificationCap.addProperty("email", true);
                    if (strNotifyEmail.equals("Y")) {
                        joNotificationSettings.addProperty("email", true);
                    } else {
                        joNotificationSettings.addProperty("email", false);
                    }
                } else {
                    joNotificationCap.addProperty("email", false);
                }
            } catch (Exception e) {
            }

            try {
                // NOTIFY_PHONE
                String strNotifyPhone = MyStaticObject.getValueStr("NOTIFY_PHONE=", capInfo, "+");
                // Same three-state rule as NOTIFY_EMAIL, applied to push notifications.
                if (strNotifyPhone != null && !strNotifyPhone.equals("")) {
                    joNotificationCap.addProperty("push", true);
                    if (strNotifyPhone.equals("Y")) {
                        joNotificationSettings.addProperty("push", true);
                    } else {
                        joNotificationSettings.addProperty("push", false);
                    }
                } else {
                    joNotificationCap.addProperty("push", false);
                }
            } catch (Exception e) {
            }

            try {
                // MSIZELIST (read but not used)
                String strMSizeList = MyStaticObject.getValueStr("MSIZELIST=", capInfo, "+");
            } catch (Exception e) {
            }

            try {
                // MOTION_ZONE_MASK_W
                String strMotionZoneMaskW = MyStaticObject.getValueStr("MOTION_ZONE_MASK_W=", capInfo, "+");
                strMotionZoneMaskW = strMotionZoneMaskW.trim();
                // Width and height of the motion zone mask are parsed separately, so one can be
                // present without the other.
                joCap.add("motionZoneMaskWidth", new JsonPrimitive(Integer.parseInt(strMotionZoneMaskW)));
            } catch (Exception e) {
            }

            try {
                // MOTION_ZONE_MASK_H
                String strMotionZoneMaskH = MyStaticObject.getValueStr("MOTION_ZONE_MASK_H=", capInfo, "+");
                strMotionZoneMaskH = strMotionZoneMaskH.trim();
                joCap.add("motionZoneMaskHeight", new JsonPrimitive(Integer.parseInt(strMotionZoneMaskH)));
            } catch (Exception e) {
            }

            try {
                // MOTION_ZONE_MASK
                String strMotionZoneMask = MyStaticObject.getValueStr("MOTION_ZONE_MASK=", capInfo, "+");
                strMotionZoneMask = strMotionZoneMask.trim();
                // The mask is kept as trimmed text and is not checked against the width and
                // height.
                joSettings.addProperty("motionZoneMask", strMotionZoneMask);
            } catch (Exception e) {
            }

            try {
                // PTZ
                String strPtz = MyStaticObject.getValueStr("PTZ=", capInfo, "+");
                // PTZTYPE is used only when PTZ yields null; a non-numeric result leaves ptzType
                // unset and later blocks treat it as 0.
                if (strPtz == null) {
                    strPtz = MyStaticObject.getValueStr("PTZTYPE=", capInfo, "+");
                }
                int ptz = Integer.parseInt(strPtz);
                joCap.addProperty("ptzType", ptz);
            } catch (Exception e) {
            }

            try {
                // PTZRANGE
                String strPtzRange = MyStaticObject.getValueStr("PTZRANGE=", capInfo, "+");

                // Builds a default viewModes object with one singleCam viewport, one camera and a
                // single camera mode; a valid VMODES entry later replaces it entirely.
                JsonObject joViewModes = new JsonObject();
                JsonArray jaViewModeList = new JsonArray();
                jaViewModeList.add(new JsonPrimitive("singleCam"));
                joViewModes.add("viewportModeList", jaViewModeList);
                joViewModes.addProperty("cams", 1);

                JsonArray jaCamModeDefinitionList = new JsonArray();
                JsonArray jaCamModeList = new JsonArray();
                JsonArray jaCamMode = new JsonArray();
                jaCamModeList.add(jaCamMode);
                JsonObject joCamModeDefinition = null;

                String mode = "";
                String platform = "";
                // This block depends on the CAM and PTZ blocks having run earlier, since it reads
                // platform and ptzType back from joHw and joCap.
                if (joHw.has("platform")) {
                    platform = joHw.get("platform").getAsString();
                }
                int ptzType = 0;
                if (joCap.has("ptzType"))
                {
                    ptzType = joCap.get("ptzType").getAsInt();
                }
                // PTZ type 6, or type 5 on a "Compro" platform, rotates in relative steps
                boolean isLimitedRotator = ptzType == 6 ||
                        (ptzType == 5 && (platform != null && platform.startsWith("Compro")));
                if (isLimitedRotator) {
                    mode = "rotatePtzStepRel";
                } else {
                    mode = "fixedView";
                }

                // The chosen mode is used as the mode list entry and as the definition's name and
                // type.
                jaCamMode.add(new JsonPrimitive(mode));
                joCamModeDefinition = new JsonObject();
                jaCamModeDefinitionList.add(joCamModeDefinition);
                joCamModeDefinition.addProperty("name", mode);
                joCamModeDefinition.addProperty("type", mode);
                joViewModes.add("camModeList", jaCamModeList);
                joViewModes.add("camModeDefinitionList", jaCamModeDefinitionList);
                joCap.add("viewModes", joViewModes);

                // PTZRANGE is '/'-separated: a zoom count n followed by n+1 "ratio,pan,tilt"
                // entries; a single part adds no range data.
                if (strPtzRange != null) {
                    StringTokenizer tokPtzRange = new StringTokenizer(strPtzRange, "/");
                    int rangeCount = tokPtzRange.countTokens();
                    if (rangeCount > 1) {
                        // Parse the structured information
                        try {
                            String strZCount = tokPtzRange.nextToken().trim();
                            int zCount = Integer.parseInt(strZCount);
                            joCamModeDefinition.addProperty("zMin", 0);
                            joCamModeDefinition.addProperty("zMax", zCount);
                            JsonArray jaZList = new JsonArray();
                            // For "2/1.0,170,90/2.0,120,60/4.0,80,40", zMax is 2 and zList is
                            // [1.0, 2.0, 4.0]; each pass overwrites pMin/pMax and tMin/tMax, so
                            // the last entry wins, giving ±80 and ±40.
                            for (int i = 0; i <= zCount; i++) {
                                String strZ = tokPtzRange.nextToken();
                                StringTokenizer tokZ = new StringTokenizer(strZ, ",");
                                double zRatio = Double.parseDouble(tokZ.nextToken().trim());
                                int maxPanAngleAbs = Integer.parseInt(tokZ.nextToken().trim());
                                int maxTiltAngleAbs = Integer.parseInt(tokZ.nextToken().trim());
                                joCamModeDefinition.addProperty("pMin", -maxPanAngleAbs);
                                joCamModeDefinition.addProperty("pMax", maxPanAngleAbs);
                                joCamModeDefinition.addProperty("tMin", -maxTiltAngleAbs);
                                joCamModeDefinition.addProperty("tMax", maxTiltAngleAbs);
                                JsonPrimitive jpZList = new JsonPrimitive(zRatio);
                                jaZList.add(jpZList);
                            }
                            // Too few entries or a bad number throws inside the loop, so zList is
                            // never attached, though zMin, zMax and any pan/tilt bounds already
                            // written remain.
                            joCamModeDefinition.add("zList", jaZList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try{
                // Builds a default viewState for a single camera; a valid VSTATE entry later
                // replaces it.
                JsonObject joState = new JsonObject();
                joState.addProperty("mode", "singleCam");
                joState.addProperty("cam", 1);
                JsonArray jaState = new JsonArray();
                JsonObject joCamState = new JsonObject();
                String platform = "";
                if (joHw.has("platform")) {
                    platform = joHw.get("platform").getAsString();
                }
                int ptzType = 0;
                if (joCap.has("ptzType"))
                {
                    ptzType = joCap.get("ptzType").getAsInt();
                }
                // Repeats the mode choice of the PTZRANGE block, so the two blocks agree on the
                // camera mode.
                boolean isLimitedRotator = ptzType == 6 ||
                        (ptzType == 5 &&
                                (platform != null && platform.startsWith("Compro")));

                String mode = "";
                if (isLimitedRotator)
                {
                    mode = "rotatePtzStepRel";
                }
                else
                {
                    mode = "fixedView";
                }

                joCamState.addProperty("mode", mode);
                // add p, t, z unless the mode is relative stepping
                if(!mode.equals("rotatePtzStepRel")){
                    String ptzState = MyStaticObject.getValueStr("PTZSTATE=", capInfo, "+");
                    if (ptzState == null) { ptzState = ""; }
                    StringTokenizer tokPtzSate = new StringTokenizer(ptzState, ",");
                    // PTZSTATE must be exactly three comma-separated numbers, as in "10,-5,1.5";
                    // any other count adds no position, and an untrimmed or non-numeric token
                    // abandons the whole viewState.
                    if (tokPtzSate.countTokens() == 3) {
                        double pPos = Double.parseDouble(tokPtzSate.nextToken());
                        double tPos = Double.parseDouble(tokPtzSate.nextToken());
                        double zPos = Double.parseDouble(tokPtzSate.nextToken());
                        joCamState.addProperty("p", pPos);
                        joCamState.addProperty("t", tPos);
                        joCamState.addProperty("z", zPos);
                    }
                }
                jaState.add(joCamState);
                joState.add("camStateList", jaState);
                joSettings.add("viewState", joState);
            } catch (Exception e){
            }

            try {
                // NLIGHTAVAIL, NLIGHT, NLIGHTSTP
                String nlightAvail = MyStaticObject.getValueStr("NLIGHTAVAIL=", capInfo, "+").trim();
                // The stop time is checked only when NLIGHTAVAIL and NLIGHT are both "Y", compared
                // case-insensitively.
                if ("Y".equalsIgnoreCase(nlightAvail)){
                    String nlight = MyStaticObject.getValueStr("NLIGHT=", capInfo, "+").trim();
                    if ("Y".equalsIgnoreCase(nlight)){
                        nLightStopTime = MyStaticObject.getValueStr("NLIGHTSTP=", capInfo, "+").trim();
                        if (nLightStopTime != null && !nLightStopTime.equals("")) {
                            // Stop times use the pattern yyyy-MM-dd'T'HH:mm:ss'Z' in GMT; a time
                            // at or before now is cleared to empty, as is one that fails to parse.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
                            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                            try {
                                Date dtB = sdf.parse(nLightStopTime);
                                if(dtB.getTime() <= new Date().getTime()){
                                    nLightStopTime = "";
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                nLightStopTime = "";
                            }
                        } else {
                            nLightStopTime = "";
                        }
                    }
                }
            } catch (Exception e) {
            }

            try {
                // LBY, LBYSTP
                String lboff = MyStaticObject.getValueStr("LBY=", capInfo, "+").trim();
                // Any non-empty LBY value triggers the LBYSTP check; the stop time follows the
                // same future-only rule as the night-light one.
                if (lboff != null && !lboff.equals("")) {
                    lbyStopTime = MyStaticObject.getValueStr("LBYSTP=", capInfo, "+").trim();

                    if(lbyStopTime != null && !lbyStopTime.equals("")){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                        try{
                            Date dtB = sdf.parse(lbyStopTime);
                            if(dtB.getTime() <= new Date().getTime()){
                                lbyStopTime = "";
                            }
                        }catch(ParseException e){
                            e.printStackTrace();
                            lbyStopTime = "";
                        }
                    } else {
                        lbyStopTime = "";
                    }
                }
            } catch (Exception e) {
            }

            try {
                // SPK_C
                String strSpkC = MyStaticObject.getValueStr("SPK_C=", capInfo, "+");
                JsonParser parser = new JsonParser();
                // SPK_C replaces the capabilities derived from ATB and VOL, since those are
                // attached later only if "spk" is still missing.
                JsonObject joSpkC = parser.parse(strSpkC).getAsJsonObject();
                if (joEmpty.equals(joSpkC) || joSpkC.isJsonNull()) {
                } else {
                    joCapRoot.add("spk", joSpkC);
                }
            } catch (Exception e) {
            }

            try {
                // SPK_S
                String strSpkS = MyStaticObject.getValueStr("SPK_S=", capInfo, "+");
                JsonParser parser = new JsonParser();
                JsonObject joSpkS = parser.parse(strSpkS).getAsJsonObject();
                // An empty SPK_S object is ignored, so VOL-derived speaker settings can still fill
                // "spk".
                if (joEmpty.equals(joSpkS) || joSpkS.isJsonNull()) {
                } else {
                    // Marker for the __fromJson check near the end. There it shows that speaker
                    // settings came from the SPK_S JSON rather than from VOL, so markDirty is
                    // called. The check reads joSettingsRoot, not the mapped object.
                    joSpkS.add("__fromJson", new JsonPrimitive(true));
                    joSettingsRoot.add("spk", joSpkS);
                }
            } catch (Exception e) {
            }

            try {
                // DOORBELL_C
                String strDoorbellC = MyStaticObject.getValueStr("DOORBELL_C=", capInfo, "+");
                JsonParser parser = new JsonParser();
                JsonObject joDoorbellC = parser.parse(strDoorbellC).getAsJsonObject();
                // Doorbell capabilities and settings are taken as raw JSON objects and attached
                // only when non-empty.
                if (!(joEmpty.equals(joDoorbellC) || joDoorbellC.isJsonNull())) {
                    joCapRoot.add("doorbell", joDoorbellC);
                }
            } catch (Exception e) {
            }

            try {
                // DOORBELL_S
                String strDoorbellS = MyStaticObject.getValueStr("DOORBELL_S=", capInfo, "+");
                JsonParser parser = new JsonParser();
                JsonObject joDoorbellS = parser.parse(strDoorbellS).getAsJsonObject();
                if (!(joEmpty.equals(joDoorbellS) || joDoorbellS.isJsonNull())) {
                    joSettingsRoot.add("doorbell", joDoorbellS);
                }
            } catch (Exception e) {
            }

            try {
                // LIGHT0_C
                String strLightC = MyStaticObject.getValueStr("LIGHT0_C=", capInfo, "+");
                JsonParser parser = new JsonParser();
                JsonObject joLightC = parser.parse(strLightC).getAsJsonObject();
                if (!(joEmpty.equals(joLightC) || joLightC.isJsonNull())) {
                    // The single LIGHT0 object is wrapped in a one-element list to match the
                    // lightList shape; LIGHT0_S below is wrapped the same way.
                    JsonArray jaLightC = new JsonArray();
                    jaLightC.add(joLightC);
                    joCapRoot.add("lightList", jaLightC);
                }
            } catch (Exception e) {
            }

            try {
                // LIGHT0_S
                String strLightS = MyStaticObject.getValueStr("LIGHT0_S=", capInfo, "+");
                JsonParser parser = new JsonParser();
                JsonObject joLightS = parser.parse(strLightS).getAsJsonObject();
                if (!(joEmpty.equals(joLightS) || joLightS.isJsonNull())) {
                    JsonArray jaLightS = new JsonArray();
                    jaLightS.add(joLightS);
                    joSettingsRoot.add("lightList", jaLightS);
                }
            } catch (Exception e) {
            }

            try {
                // GEO_LAT
                String strLat = MyStaticObject.getValueStr("GEO_LAT=", capInfo, "+");
                // Coordinates are parsed with Double.valueOf and stored as numbers in the hardware
                // tree.
                joHw.addProperty("latitude", Double.valueOf(strLat.trim()));
            } catch (Exception e) {
            }

            try {
                // GEO_LON
                String strLon = MyStaticObject.getValueStr("GEO_LON=", capInfo, "+");
                joHw.addProperty("longitude", Double.valueOf(strLon.trim()));
            } catch (Exception e) {
            }

            try {
                // VMODES
                String strVModes = MyStaticObject.getValueStr("VMODES=", capInfo, "+");
                JsonParser parser = new JsonParser();
                JsonObject joVModes = parser.parse(strVModes).getAsJsonObject();
                // Replaces the viewModes built from PTZ data when VMODES parses as a JSON object;
                // on failure the default stays and the error is logged.
                joCap.add("viewModes", joVModes);
            } catch (Exception s) {
                try {
                    LogUtils.println("  ------- parsing -------  " + s.toString());
                } catch (Exception sss) {
                    sss.printStackTrace();
                    // Parsing ends here only if logging itself throws.
                    return;
                }
            }


            try {
                // VSTATE
                String strVState = MyStaticObject.getValueStr("VSTATE=", capInfo, "+");
                JsonParser parser = new JsonParser();
                JsonObject joVState = parser.parse(strVState).getAsJsonObject();
                // Replaces the default viewState with the device-supplied one when VSTATE parses
                // as a JSON object.
                joSettings.add("viewState", joVState);
            } catch (Exception s) {
                try {
                    LogUtils.println("  ------- parsing -------  " + s.toString());
                } catch (Exception sss) {
                    sss.printStackTrace();
                    return;
                }
            }

            // ----- ALL  -------
            if (!joEmpty.equals(joNotificationCap)) {
                // Nesting runs inside out: notification into motion service, motion service into
                // camera, camera into the capability root, each only when non-empty.
                joMotionServiceCap.add("notification", joNotificationCap);
            }

            if (!joEmpty.equals(joMotionServiceCap)) {
                joCap.add("motionService", joMotionServiceCap);
            }

            if (!joEmpty.equals(joWiFiExtCap)) {
                joCapRoot.add("wifiExtend", joWiFiExtCap);
            }

            if (!joEmpty.equals(joCap)) {
                joCapRoot.add("cam", joCap);
            }

            // Speaker data built from ATB and VOL is used only when SPK_C and SPK_S did not
            // already supply "spk" JSON.
            if (!joCapRoot.has("spk")) {
                if (!joEmpty.equals(joSpeakerCap)) {
                    joCapRoot.add("spk", joSpeakerCap);
                }
            }

            if (!joSettingsRoot.has("spk")) {
                if (!joEmpty.equals(joSpeakerSettings)) {
                    joSettingsRoot.add("spk", joSpeakerSettings);
                }
            }

            joSettingsRoot.add("cam", joSettings);
            // Added after joSettings was nested; since the tree holds the reference, motionService
            // still ends up under settings "cam".
            joSettings.add("motionService", joMotionServiceSettings);

            Gson gson = GsonProvider.createGson();

            DeviceCapabilities devCap = gson.fromJson(joCapRoot, DeviceCapabilities.class);

            // Mapping the settings tree builds a new DeviceSettings each parse, which replaces the
            // stored one.
            DeviceSettings devSettings = gson.fromJson(joSettingsRoot, DeviceSettings.class);
            // Sharing is not part of the parsed text, so an existing Sharing object is carried
            // over into the new settings.
            if (settings != null && settings.getSharing() != null && devSettings != null) {
                devSettings.setSharing(settings.getSharing());
            }
            settings = devSettings;

            hardware = gson.fromJson(joHw, DeviceHardware.class);
            status = gson.fromJson(joStatus, DeviceStatus.class);
            network = gson.fromJson(joNet, DeviceNetwork.class);
            // Only the first successful parse stores capabilities; later parses leave the stored
            // object in place.
            if (capabilities == null) {
                capabilities = devCap;
            }

            if (devCap != null) {
                CamCapabilities camCaps = devCap.getCamCapabilities();
                // When video auto-adjust is supported, fps, quality and resolution auto-adjust
                // start false and are set true only for a fixed list of model names matched
                // against modelName from CAM; these changes are made on devCap.
                if (camCaps != null && camCaps.isVideoAutoAdjustSupported()) {
                    camCaps.setFpsAutoAdjustable(false);
                    camCaps.setQualityAutoAdjustable(false);
                    camCaps.setResolutionAutoAdjustable(false);

                    if (modelName != null) {
                        if (modelName.equals("Imogen-II")) {
                            camCaps.setFpsAutoAdjustable(true);
                            camCaps.setQualityAutoAdjustable(true);
                            camCaps.setResolutionAutoAdjustable(true);
                        } else if (modelName.equals("Imogen-IV")) {
                            camCaps.setFpsAutoAdjustable(true);
                            camCaps.setQualityAutoAdjustable(true);
                            camCaps.setResolutionAutoAdjustable(true);
                        } else if (modelName.equals("Imogen-V") ||
                                modelName.equals("Imogen-VII") ||
                                modelName.equals("Imogen-VI") ||
                                modelName.equals("Imogen-VIII") ||
                                modelName.equals("Imogen-IX") ||
                                modelName.equals("Imogen-XI")) {
                            camCaps.setFpsAutoAdjustable(true);
                            camCaps.setQualityAutoAdjustable(true);
                            camCaps.setResolutionAutoAdjustable(true);
                        }
                        else if (modelName.equals("Imogen-A5")) {
                            camCaps.setFpsAutoAdjustable(true);
                            camCaps.setQualityAutoAdjustable(true);
                            camCaps.setResolutionAutoAdjustable(true);
                        }
                    }
                }
            }

            if (joSettingsRoot.has("spk") && joSettingsRoot.get("spk").getAsJsonObject().has("__fromJson")) {
                settings.getSpeakerSettings().markDirty();
            }

            // Logs the whole object serialized with the same Gson instance.
            LogUtils.println("------ ****** -------\n" + gson.toJson(this, DeviceInfo.class));

            // Set only when every step above finished without the outer catch firing.
            deviceInfoParsed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Capabilities
    public DeviceCapabilities getCapabilities() {
        return capabilities;
    }

    // Settings
    public DeviceSettings getSettings()
    {
        return settings;
    }

    // Hardware
    public DeviceHardware getHardware()
    {
        return hardware;
    }

    // Status
    public DeviceStatus getStatus() {
        return status;
    }

    // Network
    public DeviceNetwork getNetwork() {
        return network;
    }

    void setCapabilities (DeviceCapabilities capabilities)
    {
        // Replaces the stored object outright; parseDeviceInfo fills capabilities only while this
        // field is null.
        this.capabilities = capabilities;
    }

    void setSettings (DeviceSettings settings)
    {
        // Replacing settings with null would make setIMUser and the next parseDeviceInfo throw on
        // settings access.
        this.settings = settings;
    }


    /**
     * Retrieves a message link with a device.
     * @return A messaging link through which the device will be reachable; may be null.
     */
    public IMUser getIMUser() { return imUser; }

    /**
     * Assigns the messaging link and updates alias, type, display name, sharing and status from it.
     */
    public void setIMUser(IMUser imUser)
    {
        // The settings field must be non-null here, since display name and sharing are written to
        // it directly.
        this.imUser = imUser;

        if (imUser != null) {
            deviceAlias = imUser.getUname();
            deviceType = "cam";
            // Each assignment overwrites the display name with the IM user's; a later parse
            // replaces it with display_name if that key is present.
            settings.setDisplayName(imUser.getDispName());

            // Guarantees a Sharing object so that setDevicePrivate can call setHidden on it.
            if (settings.getSharing() == null) {
                settings.setSharing(new Sharing());
            }

            // Status may be null before the first parse; it is created here so online and upgrade
            // flags can be copied.
            if (status == null) {
                status = new DeviceStatus();
            }
            status.setOnline(imUser.isOnline());
            status.setUpgradeInProgress(imUser.isFirmwareInUpgrade());
        }
    }

    /**
     * Indicates if this device belongs to the current user.
     */
    public boolean isMyDevice() { return myDevice; }

    /**
     * Indicates if this is a "shared device" which belongs to another user.
     */
    public boolean isFriendDevice() { return friendDevice; }

    void setMyDevice (boolean myDevice) { this.myDevice = myDevice; }

    void setFriendDevice (boolean friendDevice) { this.friendDevice = friendDevice; }

    public boolean isDeviceInfoParsed() { return this.deviceInfoParsed; }

    public void setDeviceInfoParsed() { deviceInfoParsed = true; }

    /**
     * Retrieves PTZ type of the device.
     * @return The PTZ type matching the camera capabilities, or INVALID if none matches.
     */
    public Device.PTZType getPTZType()
    {
        // Needs capabilities and camera capabilities to be non-null; the loop returns the first
        // PTZType whose value equals the reported number.
        int ptz = capabilities.getCamCapabilities().getPtzType();
        for(PTZType type : PTZType.values())
        {
            if(type.getValue() == ptz)
            {
                return type;
            }
        }
        return PTZType.INVALID;
    }

    /**
     * Flag indicating whether this is 'Bambino' device.
     * @return 'true' if this is 'Bambino' type of device.
     */
    public boolean isBambino()
    {
        // Compares fixed brand and model strings with the names split from CAM; both default to
        // empty, so this is false before a parse sets them.
        return this.brandName.equals("Imogen") && this.modelName.equals("Bambino");
    }

    public boolean isAutoDonk() { return this.autoDonk; }

    /**
     * Retrieves the unique identity of the device.
     * @return Handle to the device.
     */
    public String getDeviceId() { return deviceId; }

    /**
     * Retrieves the unique network name of the device.
     * @return Device unique network name.
     */
    public String getDeviceAlias() { return deviceAlias; }

    public String getBrandName() { return brandName; }
    public String getModelName() { return modelName; }
    public boolean isAPCam()
    {
        // Lowercases with Locale.ENGLISH so the prefix check does not change under locales with
        // special case rules.
        return brandName.toLowerCase(Locale.ENGLISH).startsWith("renriza");
    }

    /**
     * New firmware version available for the device; empty if none.
     * @return
     */
    public String getNewFirmwareVersion() { return newFirmwareVersion; }

    /**
     * Retrieves the firmware state of the device.
     * @return
     */
    public Device.FirmwareStatusType getFirmwareStatus() { return this.firmwareStatus; }

    public boolean isNewFirmwareAvailable()
    {
        // An UNKNOWN or null status counts as no update available.
        return this.firmwareStatus == FirmwareStatusType.FIRMWARE_STATUS_OUT_OF_DATE;
    }

    /**
     * Returns 'true' if the device reported UIP or UPORT in its device information.
     * @return
     */
    public boolean supportsDirectConnect() { return this.directConnect; }

    public boolean isDevicePrivate() {
        // Needs a linked IM user; without one this throws.
        return getIMUser().isPrivateDevice();
    }

    public void setDevicePrivate(boolean bDevicePrivate) {
        try {
            // No-op when the requested state already matches the IM user's flag, so no commands
            // are sent.
            if (bDevicePrivate == getIMUser().isPrivateDevice()) return;
            if (bDevicePrivate) {
                // Setting device private
                String cmd = String.format("device-private-set|%s|%s|", AuthenticationManager.getInstance().getCurrentUser().getAlias(), getDeviceAlias());
                // Two messages go out: one with no recipient alias and a relay addressed to the
                // device alias; local flags change only after both sends return without throwing.
                ConnectionManager.getInstance().sendCmd(cmd, null);

                // Notify device it is private
                String relayCmd = String.format("relay-device-private-set|%s|%s|", AuthenticationManager.getInstance().getCurrentUser().getAlias(), getDeviceAlias());
                ConnectionManager.getInstance().sendCmd(relayCmd, getDeviceAlias());
                // Private-device type flag
                getIMUser().addType(IMUser.DEVICE_PRIVATE);
            } else {
                // Setting device public
                String cmd = String.format("device-private-unset|%s|%s|", AuthenticationManager.getInstance().getCurrentUser().getAlias(), getDeviceAlias());
                ConnectionManager.getInstance().sendCmd(cmd, null);

                // Notify device it is public
                String relayCmd = String.format("relay-device-private-unset|%s|%s|", AuthenticationManager.getInstance().getCurrentUser().getAlias(), getDeviceAlias());
                ConnectionManager.getInstance().sendCmd(relayCmd, getDeviceAlias());
                getIMUser().removeType(IMUser.DEVICE_PRIVATE);
            }
            // Keeps the sharing hidden flag in line with privacy; it relies on the Sharing object
            // ensured by setIMUser.
            getSettings().getSharing().setHidden(bDevicePrivate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void share(String strUser) {
        // The check is outside the try, so a missing IM user throws to the caller; an already
        // shared user gets no second command.
        if (getIMUser().isInSharedTo(strUser)) return;
        try {
            // Sharing device to user
            String cmd = String.format("set-share|%s|%s|%s|%s|", AuthenticationManager.getInstance().getCurrentUser().getAlias(), getDeviceAlias(), settings.getDisplayName(), settings.getDisplayName());
            ConnectionManager.getInstance().sendCmd(cmd, strUser);
            // The share is recorded locally only after the command was sent without an exception.
            getIMUser().addSharedTo(strUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unshare(String strUser) {
        // Skips users that are not currently shared to; like share, a missing IM user throws
        // before the try.
        if (!getIMUser().isInSharedTo(strUser)) return;
        try {
            // Unsharing device to user
            String cmd = String.format("unset-share|%s|%s|", AuthenticationManager.getInstance().getCurrentUser().getAlias(), getDeviceAlias());
            ConnectionManager.getInstance().sendCmd(cmd, strUser);
            // Removed locally only after the unset-share command was sent without an exception.
            getIMUser().removeSharedTo(strUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
