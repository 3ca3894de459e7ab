/*
 * Holds the constants the rest of the program refers to by name: string values and service names,
 * numeric request, service and device codes, bit masks, database table names and field lengths.
 * Every member is a public static final field set from a literal or a JDK constant, so there is no
 * mutable state and no required order of use. Values mix decimal and hexadecimal notation, which
 * hides where codes sit relative to one another. The comments below give decimal forms and point
 * out where separate names share one value: a comparison against either name then matches both,
 * and a switch cannot list both as cases.
 */
package com.sysalor.cxs.util;

/**
 * All fields are compile-time constants (literals, or Integer.MAX_VALUE and Short.MAX_VALUE), so
 * javac copies each value into every class that reads it. After a value here changes, those
 * classes must be recompiled or they keep the old one. No constructor is declared, so the class
 * gets the default public one, but an instance holds nothing beyond the static fields.
 */
public class CXSTag {
    /**
     * Versions are stored as text, so equals matches them exactly while compareTo orders them
     * character by character rather than numerically: "5.10.0".compareTo("5.3.6") is negative
     * because '1' sorts before '3'.
     */
    public final static String STRING_CXS_VERSION = "5.3.6";
    public final static String STRING_SPC_VERSION = "5.3.6";
    public final static String STRING_IM_VERSION  = "1.0.3";
    /**
     * PROXY_AUTH_FAILED (100) and CANT_REACH_SERVER (200) reuse numbers that also appear elsewhere
     * in this class: INT_GENERAL is 100, and INT_SYMPHOX (0x00c8) and INT_CXNET_ARBD are both 200.
     * A bare int therefore only has meaning against the family of constants the receiving code
     * expects.
     */
    public final static int PROXY_AUTH_FAILED = 100;
    public final static String MC_VERSION = "3.6";

    // SPC and CC available services start
    public final static String STR_SUBADMIN = "sw_Subadmin";
    /**
     * Most values from here on carry the "sw_" prefix with underscores, but several in this block
     * do not, such as "video-conference", "auto-copilot", "recording" and "instant-messenger". A
     * test for the "sw_" prefix does not find all of them, and comparisons see the value strings,
     * not the constant names.
     */
    public final static String STR_ADMIN = "sw_Admin";
    public final static String STR_HOST = "sw_Host";
    public final static String STR_COHOST = "sw_Cohost";
    public final static String STR_CONFERENCE_MONITOR = "sw_Conference_Monitor";
    public final static String STR_PILOT = "sw_Pilot";
    public final static String STR_PRESENTER = "sw_Presenter";
    public final static String STR_VIRTUAL_PILOT = "sw_Virtual_Pilot";
    public final static String STR_WHITEBOARD = "sw_Whiteboard";
    public final static String STR_IVS2 = "sw_iVS2";
    public final static String STR_TEACH_ME = "sw_Teach_Me";
    public final static String STR_MEDIA_SENDER = "sw_Media_Sender";
    public final static String STR_COPILOT = "sw_Copilot";
    public final static String STR_DATA_SHARING = "sw_Data_Sharing";
    public final static String STR_VIDEO_CONFERENCE = "video-conference";
    public final static String STR_CALL_ME = "sw_Call_Me";
    public final static String STR_CONFERENCE_ME = "sw_Conference_Me";
    public final static String STR_FILE_TRANSFER = "sw_File_Transfer";
    public final static String STR_MAIL_ME = "sw_Mail_Me";
    public final static String STR_CREATE_TEMP_USER = "sw_Create_Temp_User";
    public final static String STR_CREATE_ADVANCED_TEMPUSER = "sw_Create_Advanced_Tempuser";
    public static final String STR_ADD_UNIT = "sw_Add_Unit";
    public static final String STR_DELETE_UNIT = "sw_Delete_Unit";
    public static final String STR_MANAGE_SOLARLOG = "sw_Manage_Solarlog";
    public static final String STR_QUERY_SOLARLOG = "sw_Query_Solarlog";
    public static final String STR_LICENSE_USAGE ="sw_License_Usage";
    public static final String STR_LICENSE_EXPIRATION_WARNING = "sw_License_Expiration_Warning";
    public static final String STR_UPLOAD = "sw_Upload";
    public static final String STR_HOST_MEETING_SICRUISER ="sw_Host_Meeting_Siliconcruiser";
    public static final String STR_HOST_MEETING_SPACECRUISER = "sw_Host_Meeting_Spacecruiser";
    public static final String STR_HOST_MEETING_DWGCRUISER = "sw_Host_Meeting_DWGcruiser";
    public static final String STR_HOST_MEETING_GDSCRUISER = "sw_Host_Meeting_GDScruiser";
    public static final String STR_HOST_MEETING_MBSCRUISER = "sw_Host_Meeting_MBScruiser";
    public static final String STR_MANAGE_DATABASE = "sw_Manage_Database";
    public static final String STR_MANAGE_SCHEDULE = "sw_Manage_Schedule";
    public static final String STR_AUTO_COPILOT = "auto-copilot";
    public static final String STR_AUDIO_CONFERENCE = "audio-conference";
    public static final String STR_REMOTE_ACCESS = "remote-access";
    public static final String STR_RECORDING = "recording";
    public static final String STR_INMODE = "inmode";
    public static final String STR_MODE = "mode";
    public static final String STR_DEV_DISPLAY = "dev-display";
    public static final String STR_DEV_DESC = "dev-desc";
    public static final String STR_IM = "instant-messenger";
    /**
     * This is the text "true" as a String. Because equals is case-sensitive, "TRUE" or "True"
     * fails an equals test against it, whereas Boolean.parseBoolean accepts those spellings.
     */
    public final static String STR_FEATURE_YES = "true";
    public static final String STR_VERSION_INFO = "version-info";
    public static final String STR_VERSION_CURRENT = "current_version";
    public static final String STR_VERSION_LATEST = "latest_version";
    public static final String STR_VERSION_NOSMRT = "nosmartupdate_version";
    public static final String STR_VERSION_NOSPT = "unsupport_version";
    /**
     * The trailing '?' is ordinary text for equals, indexOf or startsWith. Passed as a pattern to
     * String.split, replaceAll or matches, it becomes a regex quantifier that makes the final 't'
     * optional; Pattern.quote keeps it literal there.
     */
    public static final String STR_VERSION_SUPPORT ="version_support?";
    public static final String STR_JRE_VERSION ="jre_version";
    public static final String STR_OS_NAME = "os_name";
    public static final String STR_OS_ARCH ="os_arch";
    public static final String STR_OS_NAME2 = "os_name2";
    public static final String STR_OS_VERSION ="os_version";
    public static final String STR_SERVER_LIST = "server-list";
    public static final String STR_SCHEDULE_LIST = "schedule-list";
    public static final String STR_PARTNER_ID = "partner-id";
    public static final String STR_DEV_ID = "dev-id";
    public static final String STR_DEV_MAC = "dev-mac";
    public static final String STR_SWITCH_DATACENTER = "SWITCH_DATACENTER";
    public static final String STR_SPC_FEATURES = "spacecruiserfeatures";
    /**
     * The start value is an opening angle bracket and element name with no closing bracket,
     * leaving room for attributes, and STR_SPC_FEATURES_END is the generic "/>" that closes an
     * empty XML-style element. Because "/>" is not tied to this element, a search from the start
     * of a larger text can stop at an earlier element; searching from the index of the start value
     * finds the matching end.
     */
    public static final String STR_SPC_FEATURES_BEG = "<SpacecruiserFeatures";
    public static final String STR_SPC_FEATURES_END ="/>";
    public static final String STR_AUDIO_FORMAT= "CX_AUDIO_FORMAT";

    public static final String STR_MID = "CX_MID";
    public static final String STR_HMID  = "HOSTMASTERID";
    public static final String STR_UID = "CX_UID";
    public static final String STR_UNAME = "CX_UNAME";
    public static final String STR_SCRNAME = "CX_SCREEN_NAME";
    public static final String STR_IP = "CX_IP";
    public static final String STR_VIRTUALIP = "CX_VIRTUAL_IP";
    public static final String STR_PORT = "CX_PORT";
    /**
     * STR_PWD ("CX_PASSWD") and STR_PASSWORD ("21", further down) both have password-like names
     * but hold unrelated text, so swapping one for the other changes the string that is matched or
     * written.
     */
    public static final String STR_PWD = "CX_PASSWD";
    public static final String STR_WEBACC = "CX_WEBACC";
    public static final String STR_READINT = "CX_READINTERVAL";
    public static final String STR_HOSTOPT = "CX_HOST";
    public static final String STR_PILOTOPT = "CX_PILOT";
    public static final String STR_PLTOPT = "CX_PILOTOPTION";
    public static final String STR_UCTLCMD = "CX_USER_CONTROL_CMD";
    public static final String STR_PRESENTEROPT = "CX_PRESENTER";
    public static final String STR_ULST = "USERLIST";
    public static final String STR_UACL = "CX_USER_ACL";
    public static final String STR_GACL = "CX_GROUP_ACL";
    public static final String STR_APPCMD = "app_prompt";
    public static final String STR_APPPORT = "app_port";
    public static final String STR_APPIP = "app_ip";
    public static final String STR_CLNTIP = "CX_CLIENTIP";
    public static final String STR_TIMEOUT = "CX_AC_TIMEOUT";
    public static final String STR_PLATFORM= "CX_PLATFORM";
    public static final String STR_PATH= "CX_PATH";
    public static final String STR_IMAGEPATH= "CX_IMAGEPATH";
    public static final String STR_IMGSIZE = "CX_IMAGE_SIZE";
    public static final String STR_URL = "CX_URL";
    public static final String STR_CONTENT = "CX_CONTENT";
    public static final String STR_APPTIMEOUT = "app_timeout";
    public static final String STR_ECMPORT = "edaconfmgr_port";
    public static final String STR_CAMERA_ID = "camera-id";
    public static final String STR_DEVCAM_ID = "devcam-id";
    public static final String STR_DSTID = "CX_DSTID";
    public static final String STR_DSTID_SKYPE = "CX_DSTID_SKYPE";
    public static final String STR_SERVER_RECORD = "CX_SERVER_RECORD";
    public static final String STR_SERVER_IP  = "CX_SERVER_IP";
    public static final String STR_ACL_RULE = "CX_ACL_RULE";
    public static final String STR_MLST = "CX_MEETINGLIST";
    public static final String STR_ISALL  = "CX_ISALL";
    /**
     * Digit strings such as this "41", STR_GROUP_NAME "11" and STR_LOGIN_NAME "1" are Strings, not
     * ints. They match only through equals on text, so an int 41 has to go through String.valueOf
     * first. Note that "1" is the same text as STR_REQUEST_FROM_JHUB.
     */
    public static final String STR_MESSAGE  = "41";
    /**
     * These are the text forms. The numeric INT_ACK (0x40, 64) and INT_NAK (0x80, 128) further
     * down are separate constants and never equal these strings.
     */
    public static final String STR_NAK  = "NAK";
    public static final String STR_ACK  = "ACK";
    public static final String STR_PROCESSING  = "PROCESSING";
    public static final String STR_ERROR_CODE = "ERROR_CODE";
    public static final String STR_SERVID = "CX_SERVERID";
    public static final String STR_SUBJECT  = "CX_MSUBJECT";
    public static final String STR_DURATION = "CX_DURATION";
    public static final String STR_SERVVER = "CX_SERVER_VERSION";
    public static final String STR_NUMTEMP = "CX_NUM_OF_TEMP";
    public static final String STR_NUMTEMP_ADV = "CX_NUM_OF_ADVTEMP";
    public static final String STR_GROUP_NAME = "11";
    public static final String STR_LOGIN_NAME = "1";
    public static final String STR_HINUM = "CX_HOSTINNUM";
    public static final String STR_STATUS = "CX_STATUS";
    public static final String STR_UPDATE_STATUS = "u_s";
    /**
     * The value is two asterisks. Equals and indexOf read them literally, but as a regex in split
     * or replaceAll a leading '*' has nothing to repeat, and Pattern throws
     * PatternSyntaxException.
     */
    public static final String STR_LOCAL_SERVERID = "**";
    public static final String STR_STIME = "CX_START_TIME";
    public static final String STR_KEYWORD_VARIABLE = "@VAR";
    public static final String STR_KEYWORD_NONE = "@NONE";
    public static final String STR_DOWNLOAD_FILE ="download_file";
    public static final String STR_FILE_NAME = "file_name";
    public static final String STR_DISPLAY_MESSAGE ="display_message";


    /**
     * STR_DBUS_BP "21560" begins with the text of STR_PASSWORD "21", so a startsWith test against
     * STR_PASSWORD also accepts it; only equals separates them. Likewise, the one-digit values
     * "2", "3" and "4" below are prefixes of the "22" to "25" values declared near the end of the
     * class.
     */
    public static final String STR_PASSWORD = "21";
    public static final String STR_DBUS_BP  = "21560";
    public static final String STR_DISPLAY_NAME  = "2";
    public static final String STR_SOURCE_NAME  = "3";
    public static final String STR_DESTINATION_NAME = "4";

    public static final String STR_CXNET_ADMIN = "ffffffffffff";
    public static final String STR_CXNET_ZERO = "00000000000000000000000000000000";
    public static final String STR_CXNET_IM = "111111111111";

    public static final int CANT_REACH_SERVER = 200;

    /**
     * The audio format values are the strings "5", "6", "7" and "10", with no 8 or 9. Compared as
     * text, "10".compareTo("5") is negative, so sorting them as strings puts "10" first.
     */
    public final static String STR_AUDIO_ZLIBU8 = "5";
    public final static String STR_AUDIO_ZLIB8 = "6";
    public final static String STR_AUDIO_ZLIB16 = "7";
    public final static String STR_AUDIO_SPEEX16 = "10";

    // Dir info
    public static final int INT_DIR_CLIENT = 0;
    /**
     * The direction values 0 and 1 fit the single position given by CXNET_DIR_LEN.
     */
    public static final int INT_DIR_SERVER = 1;

    /**
     * INT_TEACHME (204) belongs numerically to the 200 to 208 run of service numbers declared
     * further down, from INT_SYMPHOX (0x00c8, 200) to INT_FILE_MOTION (208).
     */
    public static final int INT_TEACHME = 204;

    // Data Length
    public static final int MAXDL = Integer.MAX_VALUE;
    /**
     * MAXDL is 2147483647 and MAXHL is 32767, the largest signed values of 4 and 2 bytes, matching
     * CXNET_DL_LEN and CXNET_HL_LEN. A length above MAXHL written as a Java short wraps negative:
     * (short) 40000 is -25536.
     */
    public static final int MAXHL = Short.MAX_VALUE;

    // CXNET WITHOUT FLAT
    public static final int INT_CXNET_REGISTER = 405;
    /**
     * Among all INT_CXNET_ names in this class, only INT_CXNET_ERROR and INT_CXNET_CRYPTOIDEA
     * share a value, both 1. Check a new code against every group, because the values are spread
     * across declarations rather than kept in order.
     */
    public static final int INT_CXNET_SIGNIN = 401;
    public static final int INT_CXNET_GETMLIST = 409;
    public static final int INT_CXNET_SENDBIN = 410;
    public static final int INT_CXNET_GETVPMCHNS = 514;
    public static final int INT_CXNET_USER_QUERY = 515;
    public static final int INT_CXNET_UPLOAD_AB = 516;
    public static final int INT_CXNET_REPLAY = 517;
    public static final int INT_CXNET_SIGNIN_REPLAY = 518;
    public static final int INT_CXNET_LOGIN_IM = 519;
    public static final int INT_CXNET_USER_INFO = 582;
    public static final int INT_CXNET_SENDCMD = 411;
    public static final int INT_CXNET_POSTCHAT = 419;
    public static final int INT_CXNET_JTECQUERY = 524;
    public static final int INT_CXNET_READLIC = 418;
    public static final int INT_CXNET_NULLGET = 257;
    public static final int INT_CXNET_LAUNCH = 404;
    public static final int INT_CXNET_JWSNOTICE = 434;
    public static final int INT_CXNET_PREJOIN = 425;
    public static final int INT_CXNET_JOINHTTP = 423;
    public static final int INT_CXNET_SCHEDULE = 581;
    public static final int INT_CXNET_CHECKLIC = 433;
    public static final int INT_CXNET_CHECKINLIC = 431;
    public static final int INT_CXNET_CHECKOUTLIC = 430;
    public static final int INT_CXNET_CHECKLICPST = 521;
    public static final int INT_CXNET_DOWNLOAD = 503;
    public static final int INT_CXNET_ACLAPPEND = 507;
    public static final int INT_CXNET_INITSUITE = 439;

    public static final int INT_CXNET_LOGIN_UPDATE = 505;
    public static final int INT_CXNET_LOGIN_OWNER  = 901;
    /**
     * The six alternate login codes are 531 to 534, 538 and 539. Each matching logout code is the
     * login code plus 40 (531 to 571, 539 to 579). The send-command codes are login plus 20 only
     * for the first four; the last two are 555 and 556 rather than 558 and 559. None of these can
     * be derived by one offset.
     */
    public static final int INT_CXNET_LOGIN_IM_YAHOO = 531;
    public static final int INT_CXNET_LOGIN_IM_MSN = 532;
    public static final int INT_CXNET_LOGIN_IM_ICQ = 533;
    public static final int INT_CXNET_LOGIN_IM_AOL = 534;
    public static final int INT_CXNET_LOGIN_IM_SKYPE = 539;
    public static final int INT_CXNET_LOGIN_IM_WV = 538;
    /**
     * These three take 535 to 537, the gap inside the alternate login run above.
     */
    public static final int INT_CXNET_LOGIN_ORIDUS =   535;
    public static final int INT_CXNET_LOGIN_ORIDUS_S =   536;
    public static final int INT_CXNET_ORIDUS = 537;
    /**
     * INT_CXNET_RENEW (2003) sits numerically between INT_CXNET_TURNDARK (2002) and
     * INT_CXNET_THREAD_STOP (2004), though it is declared far from both.
     */
    public static final int INT_CXNET_RENEW = 2003;

    public static final int INT_CXNET_SENDCMD_YAHOO = 551;
    public static final int INT_CXNET_SENDCMD_MSN = 552;
    public static final int INT_CXNET_SENDCMD_ICQ = 553;
    public static final int INT_CXNET_SENDCMD_AOL = 554;
    public static final int INT_CXNET_SENDCMD_WV = 555;
    public static final int INT_CXNET_SENDCMD_SKYPE = 556;

    public static final int INT_CXNET_LOGOUT = 408;

    public static final int INT_CXNET_LOGOUT_YAHOO = 571;
    public static final int INT_CXNET_LOGOUT_MSN = 572;
    public static final int INT_CXNET_LOGOUT_ICQ = 573;
    public static final int INT_CXNET_LOGOUT_AOL = 574;
    public static final int INT_CXNET_LOGOUT_WV = 578;
    public static final int INT_CXNET_LOGOUT_SKYPE = 579;

    /**
     * Each _S join variant is its plain code plus 10: chat 436 to 446, bin 437 to 447, video 438
     * to 448. INT_CXNET_START (435) has no such variant.
     */
    public static final int INT_CXNET_START  =  435;
    public static final int INT_CXNET_JOINCHAT =  436;
    public static final int INT_CXNET_JOINBIN  = 437 ;
    public static final int INT_CXNET_JOINVIDEO = 438 ;
    public static final int INT_CXNET_JOINBIN_S = 447 ;
    public static final int INT_CXNET_JOINCHAT_S = 446 ;
    public static final int INT_CXNET_JOINVIDEO_S  =  448 ;
    public static final int INT_CXNET_MEETING_INFO  = 520;
    public static final int INT_CXNET_GETIMAGE  = 502;

    public static final int INT_CXNET_REFRESH  = 506;

    // CXNET  MSG FLAT INT_CXNET_CTRL
    public static final int INT_CXNET_INTERNAL = 222;
    public static final int INT_CXNET_FLOATINGL = 311;
    public static final int INT_CXNET_PKGEND = 400;
    public static final int INT_CXNET_GETDATA = 299;
    public static final int INT_CXNET_SIGNINPILOT = 510;
    public static final int INT_CXNET_SIGNIN_UPDATE  = 504;
    public static final int INT_CXNET_ERROR = 1;
    public static final int INT_CXNET_TEST = 255;
    public static final int INT_CXNET_STARTUP = 256;
    public static final int INT_CXNET_CHECKSQLDISK = 313;
    public static final int INT_CXNET_LOGIN = 402;

    // USER CMD
    public static final int INT_CXNET_LOADDB = 403;
    public static final int INT_CXNET_AUDIO = 509;
    public static final int INT_CXNET_VIDEO = 508;
    /**
     * The alternate audio and video codes have no fixed offset from their plain forms: 509 maps to
     * 639 (+130) and 508 to 619 (+111). The send codes 414 and 413 map to 679 and 659 (+265 and
     * +246), so each pair has to be looked up here.
     */
    public static final int INT_CXNET_AUDIO_SKYPE = 639;
    public static final int INT_CXNET_VIDEO_SKYPE = 619;

    public static final int INT_CXNET_UPDATELIC = 527;
    public static final int INT_CXNET_LIC_CHKOUT_LIST = 432;
    public static final int INT_CXNET_MOTION_NOTIFY =  1003;


    public static final int INT_CXNET_SERVICEEND = 301;
    public static final int INT_CXNET_SERVEREND = 310;
    public static final int INT_CXNET_TERMINATE = 312;

    public static final int INT_CXNET_BATCH = 501;
    public static final int INT_CXNET_SIGNINPILOT_UPDATE = 512;
    public static final int INT_CXNET_SENDAUDIO = 414;
    public static final int INT_CXNET_SENDAUDIO_SKYPE = 679;
    public static final int INT_CXNET_SENDVIDEO = 413;
    public static final int INT_CXNET_SENDVIDEO_SKYPE = 659;
    public static final int INT_CXNET_TIMEOUT = 412;
    public static final int INT_CXNET_JOIN = 406;
    public static final int INT_CXNET_LOGOUT_STREAMING = 1002;
    public static final int INT_CXNET_AUTH  = 1001 ;
    public static final int INT_CXNET_TURNRED = 2000;
    public static final int INT_CXNET_TURNYELLOW = 2001;
    public static final int INT_CXNET_TURNDARK  = 2002 ;
    /**
     * The crypto selectors below are 0, 1 and 2, whereas INT_CXNET_CRYPTOID is 1000. CRYPTOID
     * falls in the 1000 to 1003 run with INT_CXNET_AUTH, INT_CXNET_LOGOUT_STREAMING and
     * INT_CXNET_MOTION_NOTIFY.
     */
    public static final int INT_CXNET_CRYPTOID = 1000  ;
    public static final int INT_CXNET_CRYPTOPLAIN = 0;
    public static final int INT_CXNET_CRYPTOIDEA = 1;
    public static final int INT_CXNET_CRYPTOSSL = 2;

    public static final int INT_CXNET_NETTEST  =  513;
    public static final int INT_CXNET_SENDBIN_REMOTE  = 583  ;


    public static final int INT_CXNET_THREAD_STOP = 2004 ;
    public static final int INT_CXNET_ARBD = 200;

    public final static int INT_CXNET_GETMSTATUS = 416 ;
    public final static int INT_CXNET_GETALLMLIST = 415  ;
    public final static int INT_CXNET_REMOTELIST = 422  ;
    public final static int INT_CXNET_GETEDAINF = 421  ;
    public final static int INT_CXNET_STOPEDAPS = 420;
    public final static int INT_CXNET_BIN = 523 ;
    public final static int INT_CXNET_KEEPALIVE = 526;
    public final static int INT_CXNET_GETLICSINF_WF = 522;
    public final static int INT_CXNET_ADD_DEVICE = 902;
    public final static int INT_CXNET_ADD_OWNER = 903;
    public final static int INT_CXNET_GETLICSINF = 417;
    public final static int INT_CXNET_JOINCOPILOT = 511 ;
    public final static int INT_CXNET_AUDIO_REJOIN = 528 ;
    public final static int INT_CXNET_VIDEO_REJOIN = 529 ;
    public final static int INT_CXNET_RECONNECT = 525   ;


    public final static String TBL_DEPARTMENT = "cxs_department";

    public static final String TBL_ADS_PERSON = "cxsads_person";
    /**
     * Every _ID value in the table-name group, including TBL_IM_INVITEID and TBL_DEPARTMENT_ID, is
     * its table's value with "_id" appended, for example "cxsads_person" and "cxsads_person_id". A
     * changed table value therefore needs its _ID string changed to match.
     */
    public static final String TBL_ADS_PERSON_ID = "cxsads_person_id";
    public static final String TBL_ADS_GROUP = "cxsads_group";
    public static final String TBL_ADS_GROUP_PERSON = "cxsads_group_person";
    public static final String TBL_ADS_GROUP_ID = "cxsads_group_id";
    public static final String TBL_TCH_TEACHER = "cxstch_teacher";
    public static final String TBL_TCH_TEACHER_ID = "cxstch_teacher_id";
    public static final String TBL_TCH_CATEGORY = "cxstch_category";
    public static final String TBL_TCH_CATEGORY_ID = "cxstch_category_id";
    public static final String TBL_TCH_UNIT = "cxstch_unit";
    public static final String TBL_TCH_UNIT_ID = "cxstch_unit_id";
    public static final String TBL_TCH_CLASS = "cxstch_class";
    public static final String TBL_TCH_CLASS_ID = "cxstch_class_id";

    public static final String TBL_IM_USER = "cxsim_user";
    public static final String TBL_IM_USER_ID = "cxsim_user_id";
    public static final String TBL_IM_GROUP = "cxsim_group";
    public static final String TBL_IM_GROUP_CONTACT = "cxsim_group_contact";
    public static final String TBL_IM_GROUP_ID = "cxsim_group_id";
    public static final String TBL_IM_FEATURE = "cxsim_feature";
    public static final String TBL_IM_LOGGING = "cxsim_logging";
    public static final String TBL_IM_LOGGING_MSG = "cxsim_logging_msg";
    public static final String TBL_IM_LOGGING_MSG_ID = "cxsim_logging_msg_id";

    public static final String TBL_RD_IM = "cxsrd_im";
    public static final String TBL_RD_IM_ID = "cxsrd_im_id";

    public static final String TBL_RD_CONF = "cxsrd_conf";
    public static final String TBL_RD_CONF_ID = "cxsrd_conf_id";

    public static final String TBL_SDL_PROFILE = "cxssdl_profile";
    public static final String TBL_SDL_PROFILE_ID = "cxssdl_profile_id";

    public static final String TBL_RD_SETTING = "cxsrd_record_setting";
    public static final String TBL_RD_SETTING_ID = "cxsrd_record_setting_id";

    public static final String TBL_RD_DELETE_SETTING = "cxsrd_delete_setting";
    public static final String TBL_RD_DELETE_SETTING_ID = "cxsrd_delete_setting_id";

    public static final String TBL_DISK = "cxs_disk";
    public static final String TBL_CONFIG = "cxs_config";

    public static final String TBL_SERVER = "cxs_server";
    public static final String TBL_SERVER_ID = "cxs_server_id";

    public static final String TBL_ML_MAIL = "cxsml_mail";
    public static final String TBL_ML_MAIL_ID = "cxsml_mail_id";

    public static final String TBL_ML_RECEIVER = "cxsml_receiver";
    public static final String TBL_ML_RECEIVER_ID = "cxsml_receiver_id";

    public static final String TBL_IM_TRIAL = "cxsim_trial";
    public static final String TBL_SDL_TMPUSER = "cxssdl_tmpuser";
    /**
     * The value is "cxssdl_conf" although the name says schedule. It differs from "cxsrd_conf" and
     * "cxslg_conf" only in the middle letters, so a hand-typed table name is easy to confuse with
     * those.
     */
    public static final String TBL_SDL_SCHEDULE = "cxssdl_conf";
    public static final String TBL_SDL_SCHEDULE_ID = "cxssdl_conf_id";
    public static final String TBL_SDL_REPEAT = "cxssdl_repeat";

    public static final String TBL_LG_CONF = "cxslg_conf";

    public static final String TBL_LG_APP = "cxslg_app";
    public static final String TBL_LG_ACT = "cxslg_activity";
    public static final String TBL_LG_CMD = "cxslg_cmd";
    public static final String TBL_LG_LOGIN = "cxslg_login";
    public static final String TBL_LG_LOGIN_ID = "cxslg_login_id";

    public static final String TBL_RCS_FILE = "cxsrcs_file";
    public static final String TBL_RCS_VERSION = "cxsrcs_version";
    public static final String TBL_IM_TYPE = "cxsim_type";
    public static final String TBL_IM_PHOTO = "cxsim_photo";
    public static final String TBL_IM_FILE_LOG = "cxsim_file_log";
    public static final String TBL_IM_FILE_LOG_ID = "cxsim_file_log_id";
    public static final String TBL_IM_MOTION_DETECTION = "cxsim_motion_detection";
    public static final String TBL_IM_MOTION_DETECTION_ID = "cxsim_motion_detection_id";
    public static final String TBL_IM_VIDEO = "cxsim_video";
    public static final String TBL_IM_VIDEO_ID = "cxsim_video_id";
    public static final String TBL_IM_INVITE = "cxsim_invite";
    public static final String TBL_IM_INVITEID = "cxsim_invite_id";

    public static final String TBL_DEPARTMENT_CONNECTION = "cxs_department_connection";
    /**
     * This pairs with TBL_DEPARTMENT ("cxs_department"), not with TBL_DEPARTMENT_CONNECTION
     * declared just above it.
     */
    public static final String TBL_DEPARTMENT_ID = "cxs_department_id";


    public static final String TBL_SERVICE = "cxsim_service";
    public static final String TBL_SERVICE_UI = "cxsim_service_ui";
    public static final String TBL_SERVICE_VENDOR = "cxsim_service_vendor";
    public static final String TBL_SERVICE_VENDOR_ID = "cxsim_service_vendor_id";
    public static final String TBL_IM_PROXY_USER = "cxsim_proxy_user";
    public static final String TBL_IM_PROXY_USER_ID  = "cxsim_proxy_user_id";
    public static final String TBL_IM_MISSED_CALL   = "cxsim_missed_call";
    public static final String TBL_IM_MISSED_CALL_ID   = "cxsim_missed_call_id";
    public static final String TBL_IM_OFFLINE_MSG    = "cxsim_offline_msg";
    public static final String TBL_IM_OFFLINE_MSG_ID     = "cxsim_offline_msg_id";
    public static final String TBL_IM_PN_ENTERPRISER =  "cxsim_pn_enterpriser";
    public static final String TBL_IM_PN_CONSUMER =  "cxsim_pn_consumer";
    public static final String TBL_IM_ANNOUNCEMENT   = "cxsim_announcement";
    public static final String TBL_IM_ANNOUNCEMENT_ID     = "cxsim_announcement_id";


    public static final String TBL_SERVICE_USER = "cxsim_service_user";
    public static final String TBL_SERVICE_ADMIN = "cxsim_service_admin";
    public static final String TBL_SERVICE_CAMERA_SCHEDULE = "cxsim_service_camera_schedule";

    public static final byte BYTE_STRING = 0;
    /** Signifies a 1-byte BINARY data type. */
    public static final byte BYTE_BINARY = 1;

    /**
     * The value is sixteen '0' characters, the same count as CXNET_IP_LEN.
     */
    public static final String IP_CXNET_ZERO = "0000000000000000";

    /**
     * The lengths from CXNET_VERSION_LEN to CXNET_ACTIONID_LEN add up to 1+1+2+2+4+16+2+1+2+2+2 =
     * 35. CXNET_FIRST_HL_VALUE (38) and CXNET_HL_VALUE (27) are plain literals, not computed from
     * these, so changing a length here leaves them unchanged.
     */
    public static final int  CXNET_VERSION_LEN  = 1;
    public static final int  CXNET_DIR_LEN      = 1;
    public static final int  CXNET_HL_LEN       = 2;
    public static final int  CXNET_FL_LEN       = 2;
    public static final int  CXNET_DL_LEN       = 4;
    public static final int  CXNET_IP_LEN       = 16;
    public static final int  CXNET_CRYPTOID_LEN         = 2;
    public static final int  CXNET_NAME_LEN     = 1;
    public static final int  CXNET_SERVERID_LEN         = 2;
    public static final int  CXNET_SERVICEID_LEN        = 2;
    public static final int  CXNET_ACTIONID_LEN = 2;

    public static final int CXNET_FROM_LEN      = 16;
    public static final int CXNET_TO_LEN        = 8;
    public static final int CXNET_FIRST_HL_VALUE  = 38;
    public static final int CXNET_HL_VALUE  =  27;
    /**
     * This is the only negative int in the class, so it can never equal any length, code or mask
     * defined here.
     */
    public static final int CXNET_PARSER_INIT   = -100;
    public static final int     CXNET_USER_LEN = 16;
    public static final int     CXNET_USERNAME_LEN  = 64;


    public static final int INT_VER1  = 3;
    public static final String SC_VERSION  = "3.0";

    public static final String DWG_VERSION  = "3.0";
    public static final String GDS_VERSION  = "3.6";


    public static final int INT_SOLARWEB = 0x0008;

    /**
     * INT_MASTER, INT_ATTENDEE, INT_PEERMASTER, INT_HOSTMASTER, INT_PRESENTER, INT_RAISEHAND,
     * INT_PILOT, INT_COPILOT, INT_SHADOWON, INT_ADMIN, INT_TOBEPILOT, INT_VIDEO_SENDER and
     * INT_AUDIO_SENDER are each a different single bit. They combine with | and test with &:
     * INT_PRESENTER | INT_PILOT is 0x0110 (272), and (v & INT_PILOT) != 0 holds for it. Bits
     * 0x0040, 0x0080 and 0x8000 are unused by this set.
     */
    public static final int INT_MASTER  = 0x0001;
    /**
     * This has the same value, 0x0008, as INT_SOLARWEB just above.
     */
    public static final int INT_HOSTMASTER = 0x0008;

    public static final int INT_ADMIN   = 0x0800;
    public static final int INT_COPILOT = 0x0200;

    public static final int INT_ATTENDEE    = 0x0002;
    public static final int INT_PRESENTER   = 0x0010;
    public static final int INT_RAISEHAND   = 0x0020;
    public static final int INT_SHADOWON    = 0x0400;

    public static final int INT_PILOT       = 0x0100;
    public static final int INT_AUDIO_SENDER = 0x4000;
    public static final int INT_VIDEO_SENDER = 0x2000;
    public static final int INT_PEERMASTER  = 0x0004;
    /**
     * INT_PILOTABLE (1) shares bit 0x0001 with INT_MASTER. INT_UNPILOTABLE is 0, which an & test
     * can never detect; only an equality check on the whole value finds it.
     */
    public static final int INT_UNPILOTABLE = 0x0000;
    public static final int INT_PILOTABLE   = 0x0001;
    public static final int INT_TOBEPILOT   = 0x1000;

    public static final int INT_CHAT    = 2;
    /**
     * 0x40 is 64 and 0x80 is 128. INT_DATA_MARKER and INT_DATA_SYSTEM_MARKER below hold the same
     * two numbers.
     */
    public static final int INT_ACK     = 0x40;
    public static final int INT_NAK     = 0x80;
    public static final int INT_UNABLE  = 0;
    public static final int INT_ABLE    = 1;

    public static final int INT_USERLIST = 1;
    public static final int INT_ATTRIBUTE = 20;
    public static final int INT_VARIABLE = 18;
    public static final int INT_VALUE = 19;


    public static final int INT_PHONE_DIRECTORY = 140;
    public static final int INT_RESEARCH_INDEX = 141;

    public static final int INT_IM = 122;

    public static final int INT_CXNET    =  0x41;

    /**
     * 0x12f is 303 and 0x197 is 407, which places them among the decimal request codes: 407 lies
     * between INT_CXNET_JOIN (406) and INT_CXNET_LOGOUT (408). INT_CXNET above is 0x41, or 65.
     */
    public static final int INT_CXNET_ISALIVE  = 0x12f;
    public static final int INT_CXNET_EXIT   = 0x197;

    /**NETWORK VERSION = 1 */
    public static final int INT_FIRST_VER   =   0x1;
    public static final int INT_NULL_VER    =   0x2;

    // CXSID in usermc and mc
    public static final int INT_GENERAL = 100;
    /**
     * In decimal INT_SYMPHOX is 200. It opens the run INT_CALLME 201, INT_MAILME 202,
     * INT_CONFERENCEME 203, INT_TEACHME 204, INT_FILE_TRANSFER 205, INT_VOICEMAIL 206,
     * INT_FILE_PHOTO 207 and INT_FILE_MOTION 208, whose members are declared in four separate
     * places.
     */
    public static final int INT_SYMPHOX = 0x00c8;
    public static final int INT_CALLME = 201;
    public static final int INT_MAILME = 202;
    public static final int INT_CONFERENCEME = 203;
    /**
     * Converted to decimal, the hex values here fill ranges with their decimal neighbours.
     * INT_DWGVIEW 0x0070 is 112, after INT_SIVIEW 110 and INT_GDSVIEW 111. INT_DWGCRUISER 0x0067
     * is 103. INT_NEWS and INT_PGCRUISER are both 0x0066, or 102. INT_DEVICE 0x77 is 119,
     * INT_CREOX 0x78 is 120 and INT_SPACECRUISER 0x79 is 121, just below INT_IM 122.
     */
    public static final int INT_DWGVIEW = 0x0070;
    public static final int INT_GDSVIEW = 111;
    public static final int INT_SIVIEW = 110;
    public static final int INT_DWGCRUISER = 0x0067;
    public static final int INT_NEWS = 0x0066;
    public static final int INT_PGCRUISER = 0x0066;
    public static final int INT_SPACECRUISER = 0x0079;
    public static final int INT_DEVICE = 0x77;
    public static final int INT_DEVICE_SENDVIDEO  = 49;
    public static final int INT_DEVICE_SENDAUDIO  = 97;

    public static final int INT_VOICEMAIL   = 206;
    public static final int INT_FILE_TRANSFER   = 205;
    public static final int INT_CREOFLOW    = 130;
    public static final int INT_CREOFORUM   = 131;
    public static final int INT_CREOTRACK   = 132;
    public static final int INT_FILEMGT     = 133;
    public static final int INT_MCRUISER    = 101;
    public static final int INT_MBSCRUISER  = 105;
    /**
     * INT_SICRUISER and INT_MCRUISER are both 101. INT_GDSCRUISER 104 and INT_MBSCRUISER 105
     * follow INT_DWGCRUISER (0x0067, 103).
     */
    public static final int INT_SICRUISER   = 101;
    public static final int INT_GDSCRUISER  = 104;
    public static final int INT_DAYCARE     = 1000;

    /**
     * INT_DOCUMENT_CENTER 0x8e is 142, INT_DESIGN_SERVICE 0x8f is 143 and INT_OTHERS 0x90 is 144,
     * continuing after INT_PHONE_DIRECTORY 140 and INT_RESEARCH_INDEX 141. INT_DEVICE_SID 0x20 is
     * 32, far below the rest.
     */
    public static final int INT_CREOX   =    0x78;
    public static final int INT_DESIGN_SERVICE   = 0x8f;
    public static final int INT_DOCUMENT_CENTER   = 0x8e;

    public static final int INT_OTHERS   = 0x90;
    public static final int INT_DEVICE_SID = 0x20 ;

    /**
     * These are powers of two from 1 to 16, so hub kinds combine into one int: INT_HUB_SPC |
     * INT_HUB_AUDIO | INT_HUB_VIDEO is 7, and 32 is the next free bit.
     */
    public static final int INT_HUB_SPC   = 1;
    public static final int INT_HUB_AUDIO = 2;
    public static final int INT_HUB_VIDEO = 4;
    public static final int INT_HUB_IM    = 8;
    public static final int INT_HUB_BIN   = 16;

    /**
     * INT_IM_SHARED is 0x1000 (4096), a single bit like the other IM flag values.
     * INT_IM_IP_DEVICE, 123, is not a power of two and sits in the service-number range right
     * after INT_IM (122).
     */
    public static final int INT_IM_SHARED   =        0x00001000;
    public static final int INT_IM_IP_DEVICE    = 123;
    /**
     * The INT_DATA_ values from 0x0001 to 0x0080 are eight distinct single bits that together fill
     * the low byte: IMG_FULL 1, WHITEBOARD 2, IMG_INC 4, CMD 8, AUDIO 16, VIDEO 32, MARKER 64,
     * SYSTEM_MARKER 128.
     */
    public static final int INT_DATA_IMG_FULL   =    0x0001;
    public static final int INT_DATA_IMG_INC    =    0x0004;
    public static final int INT_DATA_AUDIO      =    0x0010;
    public static final int INT_DATA_VIDEO      =    0x0020;

    public static final int INT_DATA_WHITEBOARD =   0x0002;
    public static final int INT_DATA_CMD        =   0x0008;

    /**
     * 0xfa is 250, binary 11111010: the bits of INT_DATA_SYSTEM_MARKER, INT_DATA_MARKER,
     * INT_DATA_VIDEO, INT_DATA_AUDIO, INT_DATA_CMD and INT_DATA_WHITEBOARD. It leaves out 0x0001
     * and 0x0004, so (t & INT_DATA_OTHER) is 0 for INT_DATA_IMG_FULL and INT_DATA_IMG_INC and
     * non-zero for each other INT_DATA_ flag.
     */
    public static final int INT_DATA_OTHER  = 0x00fa;

    public static final int INT_DATA_MARKER = 0x0040;
    public static final int INT_DATA_SYSTEM_MARKER    =  0x0080;

    public static final int INT_FILE_PHOTO   = 207;
    public static final int INT_FILE_MOTION  = 208;
    public static final int INT_TEXT  =  0x0004;
    /**
     * Each INT_INFO_ value is INT_TYPE_INFO (7) times ten plus 0 to 6, giving 70 to 76. INT_TEXT
     * (4) and INT_IMAGE (8) reuse the numbers of INT_DATA_IMG_INC and INT_DATA_CMD from a
     * different group.
     */
    public static final int INT_TYPE_INFO    =                7;
    public static final int INT_INFO_TITLE   =               70;
    public static final int INT_INFO_AUTHOR  =               71;
    public static final int INT_INFO_DESC    =               72;
    public static final int INT_INFO_DATE    =               73;
    public static final int INT_INFO_DURATION  =             74;
    public static final int INT_INFO_SIZE    =               75;
    public static final int INT_INFO_DATA_TYPE    =          76;
    public static final int INT_IMAGE    =                    8;
    /**
     * Device codes start with INT_DEVICE_ERR at 0, then INT_DEVICE_REG to INT_DEVICE_GETDATA as 16
     * to 19. INT_DEVICE_SET_MOTION 37 and INT_DEVICE_REDIR 38 follow the plain video codes 33 to
     * 36.
     */
    public static final int INT_DEVICE_ERR  =  0;
    public static final int INT_DEVICE_REG  = 16 ;
    public static final int INT_DEVICE_KEEP_ALIVE =  17;
    public static final int INT_DEVICE_OUT  =   18;
    public static final int INT_DEVICE_GETDATA  = 19;
    public static final int INT_DEVICE_REDIR  = 38;
    public static final int INT_DEVICE_SET_AUDIO  = 81 ;
    /**
     * This has the same value, 81, as INT_DEVICE_SET_AUDIO on the line above, so the two cannot
     * both be cases of one switch.
     */
    public static final int INT_DEVICE_RECONNECT  = 81 ;
    /**
     * Each MJPEG audio code is its plain counterpart plus 64 (81, 82, 83, 84 become 145, 146, 147,
     * 148). Each MJPEG video code is its plain counterpart plus 96 (33, 34, 35, 36 become 129,
     * 130, 131, 132). INT_DEVICE_SET_VIDEO_PTZ takes the next number, 133.
     */
    public static final int INT_DEVICE_SET_AUDIO_MJPEG   =  145;
    public static final int INT_DEVICE_SET_VIDEO  = 33  ;
    public static final int INT_DEVICE_SET_VIDEO_MJPEG   = 129 ;
    public static final int INT_DEVICE_ADD_AUDIO_MID  = 82;
    public static final int INT_DEVICE_ADD_AUDIO_DID  = 83;
    public static final int INT_DEVICE_ADD_AUDIO_MID_MJPEG   = 146;
    public static final int INT_DEVICE_ADD_AUDIO_DID_MJPEG =   147;
    public static final int INT_DEVICE_ADD_VIDEO_MID_MJPEG   = 130;
    public static final int INT_DEVICE_ADD_VIDEO_DID_MJPEG = 131;
    public static final int INT_DEVICE_REM_VIDEO_DID = 36;
    public static final int INT_DEVICE_REM_VIDEO_DID_MJPEG = 132;
    public static final int INT_DEVICE_ADD_VIDEO_MID = 34;
    public static final int INT_DEVICE_ADD_VIDEO_DID  = 35 ;

    public static final int INT_DEVICE_SET_MOTION  = 37 ;
    public static final int INT_DEVICE_REM_AUDIO_DID = 84;
    public static final int INT_DEVICE_REM_AUDIO_DID_MJPEG = 148;
    /**
     * 0x60 is 96 and 0x30 is 48. INT_DEVICE_SENDAUDIO 97 (0x61) and INT_DEVICE_SENDVIDEO 49 (0x31)
     * are each one above them.
     */
    public static final int INT_DEVICE_AUDIO = 0x60;
    public static final int INT_DEVICE_VIDEO = 0x30;
    /**
     * The four values from 0x0100 to 0x0800 are single bits that continue the IM flag run declared
     * below, so they combine with status bits such as INT_IM_ONLINE in one int.
     */
    public static final int INT_IM_SKYPE = 0x0400;
    public static final int INT_IM_SKYPE_AUDIO = 0x0800;
    public static final int INT_IM_MSN = 0x0200;
    public static final int INT_IM_YAHOO = 0x0100;
    public static final int INT_DEVICE_SET_VIDEO_PTZ = 133;


    /**
     * INT_IM_PHONE and INT_IM_OFFLINE share 0x01, and INT_IM_ONLINE and INT_IM_FLAT below share
     * 0x02, so an & test for one is also true for the other. The other bit values from 0x04 up to
     * INT_IM_PRIVATE (0x00040000) are distinct single bits, leaving 0x2000 and 0x4000 unused.
     */
    public final static int INT_IM_PHONE = 0x01;
    public final static int INT_IM_OFFLINE = 0x01;
    public final static int INT_IM_DISABLE = 0x00020000;

    public final static int INT_IM_ONLINE = 0x02;
    public final static int INT_IM_FLAT = 0x02;
    public final static int INT_IM_BUSY = 0x04;
    public final static int INT_IM_IDLE = 0x08;

    /**
     * This is zero, so it has no bit of its own: (v & INT_IM_REGULAR) is always 0, and only v ==
     * INT_IM_REGULAR can detect it.
     */
    public final static int INT_IM_REGULAR = 0;



    public final static int INT_IM_CALLME = 0x10;
    public final static int INT_IM_MAILME = 0x20;
    public final static int INT_IM_CONFME = 0x40;
    public final static int INT_IM_TEACHME = 0x80;
    public final static int INT_IM_BLOCK = 0x00010000;
    public final static int INT_IM_INVISIBLE = 0x00008000;
    public final static int INT_IM_PRIVATE = 0x00040000;

    /**
     * Group names are compared as exact text. STR_IM_DEFAULT_DEVICE_GROUP "Default" and
     * STR_DEFAULT_DEPARTMENT "DEFAULT" differ only in case, so equalsIgnoreCase treats them as
     * equal while equals does not.
     */
    public final static String STR_IM_DEFAULT_GROUP = "Friends";
    public final static String STR_IM_DEFAULT_DEVICE_GROUP = "Default";
    public final static String STR_IM_PUBLIC_DEVICE_GROUP = "Public";

    public final static int INT_IM_CONTACT_WAITING  = 0;
    public final static int INT_IM_CONTACT_ACCEPT  =  1;

    /**
     * Group types take 0, 1, 2, 3 and 5, leaving 4 unused. INT_IM_GROUP_DEFAULT_DEVICE (3) is
     * declared before INT_IM_GROUP_PRIVATE (1).
     */
    public final static int INT_IM_GROUP_DEFAULT  = 0;
    public final static int INT_IM_GROUP_DEFAULT_DEVICE  = 3;
    public final static int INT_IM_GROUP_PRIVATE  = 1;
    public final static int INT_IM_GROUP_PUBLIC = 2;

    public final static int INT_IM_GROUP_DEVICE = 5;

    public final static String STR_OTHER_PLATFORMS = "other-platforms";

    /**
     * Together with STR_PASSWORD "21", these make the digit strings "21" to "25", which match only
     * by equals on text.
     */
    public final static String STR_DEPARTMENT = "22";
    public final static String STR_EMAIL = "23";
    public final static String STR_WORK_PHONE = "24";
    public final static String STR_HOME_PHONE = "25";

    /**
     * Both parentheses are 1, so a token holding only the number cannot say which side it is. The
     * operators that follow take 2 to 6.
     */
    public final static int INT_LEFT_PARENTHESIS = 1;
    public final static int INT_RIGHT_PARENTHESIS = 1;
    public final static int INT_LOGICAL_EQUAL  = 2;
    public final static int INT_LOGICAL_NOT_EQUAL   = 3;
    public final static int INT_LOGICAL_INCLUDE  = 4;
    public final static int INT_LOGICAL_AND  = 5;
    public final static int INT_LOGICAL_OR  = 6;

 /**
  * Both values start with the text of STR_PORT ("CX_PORT"), so startsWith(STR_PORT) accepts all
  * three; equals tells them apart.
  */
 public final static String STR_PORTA = "CX_PORTA";
 public final static String STR_PORTV = "CX_PORTV";

 /**
  * The two STR_REQUEST_FROM_ values are "0" here and "1" at the end of the class. Both are
  * one-character strings, and "1" is also the text of STR_LOGIN_NAME.
  */
 public final static String STR_REQUEST_FROM_JSP = "0";

 public final static String STR_DEFAULT_DEPARTMENT = "DEFAULT";

 /**
  * These values use two spellings: "CX_LIC_" for STR_LCLID, STR_LSLSTR and STR_LCDLT, and
  * "CX_LICENCE_" for STR_LICBASE and STR_LICLEFT. A prefix test for one spelling does not find the
  * other.
  */
 public final static String STR_LCLID = "CX_LIC_CLIENT_LICID";
 public final static String STR_LICBASE = "CX_LICENCE_BASE_NUMBER";
 public final static String STR_LICLEFT = "CX_LICENCE_LEFT_NUMBER";
 public final static String STR_LSLSTR = "CX_LIC_SERVER_LICSTR";
 public final static String STR_LCDLT = "CX_LIC_CLIENT_DELTA";

 public final static String STR_REQUEST_FROM_JHUB = "1";

}
