/*
 * Defines the numeric result codes used across the program and maps them to user-facing message
 * text. The messages live in a static Hashtable keyed by each code's decimal text. getErrorString
 * fills the table on first use through loadMessages. cleanMap empties it and marks it for
 * refilling, so the next lookup rebuilds it. A code with no entry, and any unknown number, comes
 * back as an empty string rather than null, so callers can display or concatenate the result
 * without a null check.
 */
package com.sysalor.cxs.util;

import java.util.Hashtable;

public class CXSError
{
	/**
	 * Zero is the success value. It has no message entry, so getErrorString(RESULTRIGHT) yields an
	 * empty string.
	 */
	public static final int	RESULTRIGHT			= 0;
	
	/**
	 * Codes 200 to 260 cover license, host and application-manager connection results. They are
	 * not declared in numeric order (SERVER_BUSY 216 comes before UNKNOWN_SERVICE 212), so search
	 * by value before choosing a new number.
	 */
	public static final int	UNCORRECT_LICENSE	= 200;
	public static final int	INVALIDUSR			= 202;
	public static final int	LICTIMEEXPIRATE		= 203;
	public static final int	INVALIDAPP			= 204;
	public static final int	OVERMAXUSR			= 205;
	public static final int	INVALIDHOST			= 207;
	public static final int	EXCEPTION			= 250;
	public static final int	FILENOTFOUND		= 260;
	public static final int	NO_APP_CONN			= 210;
	public static final int	NO_APP_AVAIL		= 211;
	public static final int	SERVER_BUSY			= 216;
	public static final int	UNKNOWN_SERVICE		= 212;
	public static final int	UNKNOWN_ACTIONID	= 213;
	public static final int	DISCONNECT_MGR		= 214;
	public static final int INVALID_CLIENT		= 217;
	public static final int AB_OPR_ERR			= 218;
	public static final int WRNGHUB				= 219;
	public static final int UNACCEPT            = 220;
	
	/**
	 * The 3xx block runs from 301 to 326 without gaps except 309, which no constant here is given.
	 */
	public static final int	INVALIDLIC			= 301;
	public static final int	NOAPPPERMIT			= 302;
	public static final int	NOFREEADDR			= 303;
	public static final int	MISSCXNETDATA		= 304;
	public static final int	MISSPROPDATA		= 305;
	public static final int	MISSSCHID			= 306;
	public static final int	MISSMID				= 307;
	public static final int	REGISTERFAIL		= 308;
	public static final int	WRONGSERVICEID		= 310;
	public static final int	MEETINGSTARTED		= 311;
	public static final int	MIDNOMATCH			= 312;
	public static final int	STARTAPPFAILED		= 313;
	public static final int	REGISTERFAILED		= 314;
	public static final int	NOJOINPERMIT		= 315;
	public static final int	SESSNOVRUSE			= 316;
	public static final int	UNCOPILOTABLE		= 317;
	public static final int	ILLVIRTUALIN		= 318;
	public static final int	MISSCONFIG			= 319;
	public static final int NOMORESESSION       = 320;
	public static final int USERNOTMATCH        = 321;
	public static final int VPSTARTFAIL         = 322;
	public static final int ILLWBACCIN          = 323;
	public static final int NORAPST             = 324;
	public static final int NOUNIXPST           = 325;
	public static final int NOFEATUREPST        = 326;
	

	/**
	 * The values 101 to 111 are spread over this group, the next one and ERRORITNL and ACCESSFAIL
	 * further down. Together they fill 101 to 111 with no gaps and no repeats.
	 */
	public static final int	ERRORPRSRINIT		= 103;
	public static final int	ERRORRETURN			= 104;
	public static final int	ERRORPRSRSET		= 105;
	public static final int	ERRORPRSRGET		= 106;
	public static final int	ERRORLICFMT			= 108;

	public static final int	NULLPARA			= 101;
	public static final int	NULLMSG				= 102;
	/**
	 * 399 sits at the top of the 3xx range and maps to a generic message in loadMessages.
	 */
	public static final int	UNKNOWNERR			= 399;
	public static final int	STARTDAEMONFAILED	= 110;
	public static final int	STOPEDAPSFAILED		= 111;

	/**
	 * Codes 401 to 411 leave 407, 408 and 409 unassigned. WRNGNUM (401) is declared last in the
	 * group.
	 */
	public static final int	IMLINEBUSY			= 402;
	public static final int	PKTIMEOUT			= 403;
	public static final int	PKREFUSED			= 404;
	public static final int	IMOFFLINE			= 405;
	public static final int	NOSERVICE			= 406;
	public static final int	OVERLIMIT			= 410;
	public static final int	JOINFULL			= 411;
	public static final int WRNGNUM             = 401;
	
	/**
	 * The 5xx account and sign-in codes are declared in no numeric order across this group and
	 * later ones (they run up to 536, plus 543 and 551). Check every group before reusing a value.
	 */
	public static final int	INVLDMID			= 501;
	public static final int	INVLDNMPWD2			= 518;
	public static final int	INVLDRTNM			= 522;
	public static final int	INVLDRTPWD			= 521;
	public static final int	INVLDWEB			= 517;
	public static final int	WRNGPCD				= 520;
	public static final int	POLYSYNTAX			= 519;
	public static final int	LDAPATTRERR			= 515;
	public static final int	LDAPSERVERR			= 514;
	public static final int	JOINEARLY			= 513;
	public static final int	INVLDNMPWD			= 502;
	public static final int	WRNGVRSN			= 503;
	public static final int	OFFLNCNT			= 504;
	public static final int	EXPRDCNT			= 505;
	public static final int	NOSPCAUTH			= 506;
	public static final int	NOLICNS				= 507;
	public static final int	EXPRDLICNS			= 508;
	public static final int	RGSTFAILED			= 509;
	public static final int	NOINPUT				= 510;
	public static final int	WASTAKEN			= 511;
	public static final int	OVERSIZE			= 523;
	
	
	public static final int	WRNGPWD				= 512;
	public static final int INVLDDEVICE         = 530;
	/**
	 * The 7xx codes cover failed writes and empty responses or messages.
	 */
	public static final int	WRITEERR			= 704;
	public static final int	NULLRES				= 703;
	public static final int	ERRNULLMSG			= 705;
	/**
	 * The 8xx codes cover schedule add, modify and delete results and date checks. 803 (GETLIC)
	 * sits among them though its message concerns license information.
	 */
	public static final int	ADDSCHFAIL			= 804;
	public static final int	GETLIC				= 803;
	public static final int	MODSCHFAIL			= 805;
	public static final int	DELSCHFAIL			= 806;
	public static final int	OUTOFDATE			= 807;
	public static final int	NOFILE				= 809;
	public static final int	WRONGDATEFORMAT		= 808;
	public static final int	INVALIDENDBYDATE	= 810;
	/**
	 * The 9xx codes flag missing request fields. 904 is not assigned.
	 */
	public static final int	MISSOS				= 901;
	public static final int	MISSVERSION			= 902;
	public static final int	MISSOPTION			= 903;
	public static final int	NOSEATSDL			= 905;
	public static final int	ERRORITNL			= 109;
   public static final int USREXIST            = 525;
   public static final int USRNOTEXIST         = 524;
   public static final int COPILOTDENY         = 527;
   public static final int ILLEGALIP           = 516;
   
   public static final int	ACCESSFAIL			= 107;
   
   public static final int KICKEDOUT	       = 528;
   
   public static final int KICKINGOUT          = 529;
   
   public static final int SHAREDENY           = 526;
      
      public static final int	DEVICEEXIST			= 531;
      
      /**
       * The 11xx codes report a missing seat or license for one application each. Their messages
       * are stored under the same decimal-text keys as every other code.
       */
      public static final int	NOSIVIEWAPPSEAT			= 1110;
      public static final int	NOGDSVIEWAPPSEAT			= 1111;
      public static final int	NODWGVIEWAPPSEAT			= 1112;
      public static final int	NOSICRUISERAPPSEAT			= 1101;
      public static final int	NOPGCRUISERAPPSEAT			= 1102;
      public static final int	NODWGCRUISERAPPSEAT			= 1103;
      public static final int	NOGDSCRUISERAPPSEAT			= 1104;
      public static final int	NOMBSCRUISERAPPSEAT			= 1105;
      public static final int	NOSPACECRUISERAPPSEAT			= 1121;
      public static final int	NOIMPST			= 1122;
      
      /**
       * These codes belong to the 5xx range even though they are declared last. SWITCH_DATACENTER
       * gets no message entry.
       */
      public static final int ACCOUNT_PENDING = 534;
      public static final int ACCOUNT_LOCKED_OUT = 536;
      public static final int SWITCH_DATACENTER = 533;
      public static final int RESPONSE_UNKNOWN = 551;
      public static final int ACCOUNT_DISABLED = 543;
   
	/**
	 * Keys are the code's decimal text (202 is stored under "202"), not Integer objects, so every
	 * put and get must convert the int the same way. The entries "1" and "2" have no matching
	 * constant. Every constant value in this class is distinct and each is put once, so no entry
	 * overwrites another. A new code must take an unused value, or its put would replace an
	 * existing message.
	 */
	private static Hashtable<String, String>	errorMessages	= new Hashtable<String, String>();
    /**
     * Writes every entry with put, so running it on a table that is already filled just rewrites
     * the same values. It ends by clearing the load flag, which is why getErrorString calls it
     * only once until cleanMap runs again.
     */
    private static void loadMessages()
    {
    	errorMessages.put("1", "Invalid user.");
        errorMessages.put("2", "Can't get app seat.");
		// new Integer(code).toString() yields the same text as String.valueOf(code).
		// getErrorString converts with the same call, so keys formatted any other way (padded,
		// hex) would never be found.
		errorMessages.put(new Integer(CXSError.UNCORRECT_LICENSE).toString(),
				"Invalid license");
        
        errorMessages.put(new Integer(CXSError.NOSICRUISERAPPSEAT).toString(),
		      "SiliconCruiser out of license");
        errorMessages.put(new Integer(CXSError.NOPGCRUISERAPPSEAT).toString(),
        		"PGCruiser out of license");
        errorMessages.put(new Integer(CXSError.NODWGCRUISERAPPSEAT).toString(),
        		"DWGCruiser out of license");
        errorMessages.put(new Integer(CXSError.NOGDSCRUISERAPPSEAT).toString(),
        		"GDSCruiser out of license");
        errorMessages.put(new Integer(CXSError.NOMBSCRUISERAPPSEAT).toString(),
        		"MebesCruiser out of license");
        
        
        errorMessages.put(new Integer(CXSError.NOSIVIEWAPPSEAT).toString(),
		      "SiliconCruiser out of license");
        errorMessages.put(new Integer(CXSError.NOGDSVIEWAPPSEAT).toString(),
        		"GDSCruiser out of license");
        
        
        errorMessages.put(new Integer(CXSError.NOSPACECRUISERAPPSEAT).toString(),
        		"SpaceCruiser out of license");
        
        errorMessages.put(new Integer(CXSError.NOIMPST).toString(),
        	"No license to run SpaceCruiser IM");
        
		// Messages may carry \n line breaks, and getErrorString hands them back as stored.
		errorMessages.put(new Integer(CXSError.INVALIDUSR).toString(),"Invalid Sign-In Name and/or Password.\n Access denied");
		errorMessages.put(new Integer(CXSError.INVALIDHOST).toString(),"Invalid hostid, please contact system admin.");
		errorMessages.put(new Integer(CXSError.LICTIMEEXPIRATE).toString(),"License has expired, please apply a new one");
		errorMessages.put(new Integer(CXSError.INVALIDAPP).toString(),"Not authorized to use the application");
		errorMessages.put(new Integer(CXSError.OVERMAXUSR).toString(),"Exceed the max availabe user accounts for the application");
		
		errorMessages.put(new Integer(CXSError.EXCEPTION).toString(),"Unknown process error");
		
		errorMessages.put(new Integer(CXSError.FILENOTFOUND).toString(),"License file missing");
		
		// NO_APP_CONN, NO_APP_AVAIL and MIDNOMATCH all map to this same text, so the message alone
		// cannot tell which code was raised. Keep the code itself wherever the difference matters.
		errorMessages.put(new Integer(CXSError.NO_APP_CONN).toString(),"The meeting does not exist.");
		errorMessages.put(new Integer(CXSError.NO_APP_AVAIL).toString(),"The meeting does not exist.");
		errorMessages.put(new Integer(CXSError.SERVER_BUSY).toString(),"There has been issue with the connection. Please try again.");
		errorMessages.put(new Integer(CXSError.UNKNOWN_SERVICE).toString(),"Unknown application");
		errorMessages.put(new Integer(CXSError.UNKNOWN_ACTIONID).toString(),"Unknown action id.");
		errorMessages.put(new Integer(CXSError.DISCONNECT_MGR).toString(),"Connection is closed from application manager");
		errorMessages.put(new Integer(CXSError.INVALID_CLIENT).toString(),"Invalid client, please re-signin or join again");
		errorMessages.put(new Integer(CXSError.AB_OPR_ERR).toString(),"Address book uploading/query error");
		errorMessages.put(new Integer(CXSError.WRNGHUB).toString(),"Incorrect data channel");
		errorMessages.put(new Integer(CXSError.UNACCEPT).toString(),"Unaccepted federation server");
		
		// This text matches UNCORRECT_LICENSE, and the next line's text matches INVALIDAPP, so
		// these pairs are only told apart by their codes.
		errorMessages.put(new Integer(CXSError.INVALIDLIC).toString(),"Invalid license");
		errorMessages.put(new Integer(CXSError.NOAPPPERMIT).toString(),"Not authorized to use the application");
		errorMessages.put(new Integer(CXSError.NOFREEADDR).toString(),"No available address/port to launch the application");
		
		
		errorMessages.put(new Integer(CXSError.UNKNOWNERR).toString(),"Unknown error");
		errorMessages.put(new Integer(CXSError.MISSCXNETDATA).toString(),"CXNET data missing");
		errorMessages.put(new Integer(CXSError.MISSPROPDATA).toString(),"Properties data missing");
		errorMessages.put(new Integer(CXSError.MISSSCHID).toString(),"Schedule id missing");
		errorMessages.put(new Integer(CXSError.MISSMID).toString(),"Meeting id missing");
		errorMessages.put(new Integer(CXSError.REGISTERFAIL).toString(),"Register failed");
		
		errorMessages.put(new Integer(CXSError.WRONGSERVICEID).toString(),"Unknown application");
		
		errorMessages.put(new Integer(CXSError.MEETINGSTARTED).toString(),"The meeting has already started");
		errorMessages.put(new Integer(CXSError.MIDNOMATCH).toString(),"The meeting does not exist.");
		errorMessages.put(new Integer(CXSError.STARTAPPFAILED).toString(),"The meeting could not be started. \nPlease try again.");
		errorMessages.put(new Integer(CXSError.REGISTERFAILED).toString(),"The meeting could not be registered");
		
		errorMessages.put(new Integer(CXSError.NOJOINPERMIT).toString(),"The user has no permission to join the meeting");
		
		// The text contains two sentences split by \n.
		errorMessages.put(new Integer(CXSError.SESSNOVRUSE).toString(),"You currently have an application or session open. \nPlease exit before you start a new one");
		errorMessages.put(new Integer(CXSError.UNCOPILOTABLE).toString(),"The user has no permission to be a copilot");
		errorMessages.put(new Integer(CXSError.ILLVIRTUALIN).toString(),"The user has not go through right procedure to be a virtual pilot");
		errorMessages.put(new Integer(CXSError.MISSCONFIG).toString(),"Missing configuration item");
		
		errorMessages.put(new Integer(CXSError.NOMORESESSION).toString(),"No more session is available. \nPlease configure server to increase the number.");
		errorMessages.put(new Integer(CXSError.USERNOTMATCH).toString(),"The user does not exist. \nContact System Administrator for more information.");
		errorMessages.put(new Integer(CXSError.VPSTARTFAIL).toString(),"There has been issue with the connection. \nPlease try again.");
		errorMessages.put(new Integer(CXSError.ILLWBACCIN).toString(),"Your web access session has timed out. \nPlease start a new one.");
		errorMessages.put(new Integer(CXSError.NORAPST).toString(),"No license to run SpaceCruiser Remote Access");
		errorMessages.put(new Integer(CXSError.NOUNIXPST).toString(),"No license to run SpaceCruiser from non windows platform");
		errorMessages.put(new Integer(CXSError.NOFEATUREPST).toString(),"No license to run this feature of SpaceCruiser");
		
		errorMessages.put(new Integer(CXSError.ACCESSFAIL).toString(),"Access fail");
		errorMessages.put(new Integer(CXSError.NULLPARA).toString(),"Unexpected null parameters");
		errorMessages.put(new Integer(CXSError.NULLMSG).toString(),"Unknown system error");
		errorMessages.put(new Integer(CXSError.ERRORRETURN).toString(),"Return value missing");
		errorMessages.put(new Integer(CXSError.ERRORPRSRINIT).toString(),"System error when initiate CP");
		errorMessages.put(new Integer(CXSError.ERRORPRSRSET).toString(),"Error when set CP object");
		errorMessages.put(new Integer(CXSError.ERRORPRSRGET).toString(),"Error when get from CP object");
		

		errorMessages.put(new Integer(CXSError.ERRORLICFMT).toString(),"License file not correct.");
		errorMessages.put(new Integer(CXSError.STARTDAEMONFAILED).toString(),"Start daemon fail.");
		errorMessages.put(new Integer(CXSError.STOPEDAPSFAILED).toString(),"Stop cruiser fail.");
		
		
		
		
		
		errorMessages.put(new Integer(CXSError.INVLDMID).toString(),"Invalid Conference ID");
		errorMessages.put(new Integer(CXSError.WRNGVRSN).toString(),"Wrong version of software. \nPlease download and upgrade.");
		errorMessages.put(new Integer(CXSError.OFFLNCNT).toString(),"Your account has been disabled. \nContact System Administrator for more information.");
		errorMessages.put(new Integer(CXSError.EXPRDCNT).toString(),"Your account has expired. \nContact System Administrator for more information.");
		errorMessages.put(new Integer(CXSError.NOSPCAUTH).toString(),"No permission to be a host for this account");
		errorMessages.put(new Integer(CXSError.NOLICNS).toString(),"Out of license");
		errorMessages.put(new Integer(CXSError.EXPRDLICNS).toString(),"Your license has expired. \nContact System Administrator for more information.");
		errorMessages.put(new Integer(CXSError.RGSTFAILED).toString(),"Conference can not be created.");
		errorMessages.put(new Integer(CXSError.NOINPUT).toString(),"No input");
		errorMessages.put(new Integer(CXSError.WASTAKEN).toString(),"The copilot token has been taken.");
		
		errorMessages.put(new Integer(CXSError.WRNGPWD).toString(),"The password is wrong. Please try again.");
		errorMessages.put(new Integer(CXSError.WRNGPCD).toString(),"The passcode is wrong. Please try again.");
		
		errorMessages.put(new Integer(CXSError.JOINEARLY).toString(),"The host has not signed in yet. Please try again");
		errorMessages.put(new Integer(CXSError.LDAPSERVERR).toString(),"Ldap server error.\n Please contact System Administrator.");
		errorMessages.put(new Integer(CXSError.LDAPATTRERR).toString(),"Ldap attribute is missing. \nPlease contact System Administrator.");
		errorMessages.put(new Integer(CXSError.ILLEGALIP).toString(),"It is an invalid ip to use the application. \nPlease contact System Administrator.");
		errorMessages.put(new Integer(CXSError.INVLDWEB).toString(),"Internal users cannot access this application from outside the firewall. Please connect via the intranet or contact the Application Manager.");
		errorMessages.put(new Integer(CXSError.INVLDNMPWD2).toString(),"Invalid Sign-In Name and/or Password. \n\nExternal Users:\nIf you feel you have reached this page in error please contact your Application Representative. \n\nInternal Users:\nAccess to this application from outside the firewall is not available. Please connect via the intranet or contact the Application Manager.");
		errorMessages.put(new Integer(CXSError.POLYSYNTAX).toString(),"Policy syntax error.\n Please check with your space cruiser server administrator.");
		
		errorMessages.put(new Integer(CXSError.INVLDRTPWD).toString(),"Ldap server error (cr).\n Please contact System Administrator.");
		errorMessages.put(new Integer(CXSError.INVLDRTNM).toString(),"Ldap server error (dn).\n Please contact System Administrator.");
		
		
		
		
		errorMessages.put(new Integer(CXSError.INVLDDEVICE).toString(),"Invalid device or web camera");
		// This message holds a %1$s placeholder. getErrorString returns it unformatted, so a
		// caller must run it through String.format with one argument to fill it in.
		errorMessages.put(new Integer(CXSError.ACCOUNT_DISABLED).toString(),"The Linksys Smart Wi-Fi Account for %1$s has been disabled.");
		errorMessages.put(new Integer(CXSError.ACCOUNT_PENDING).toString(),"Your login has not been validated. Please check your email for the validation message.");
		errorMessages.put(new Integer(CXSError.ACCOUNT_LOCKED_OUT).toString(),"Your account was locked after repeated login attempts failed. Click or press \"Forgot Password?\" to reset your password.");
		errorMessages.put(new Integer(CXSError.RESPONSE_UNKNOWN).toString(),"There was an unexpected error communicating with the Linksys Smart Wi-Fi services. Try again later when you have an internet connection.");
		
		
		errorMessages.put(new Integer(CXSError.NULLRES).toString(),"Null response package");
		errorMessages.put(new Integer(CXSError.WRITEERR).toString(),"Connection is closed when writing. \nPlease try again");
		errorMessages.put(new Integer(CXSError.ERRNULLMSG).toString(),"Connection has failed. Please connect your camera to the wireless network you set it up on (usually your home Wi-Fi)");
		
		
		
		errorMessages.put(new Integer(CXSError.ERRORITNL).toString(),"system internal error");
		errorMessages.put(new Integer(CXSError.GETLIC).toString(),"License information missing");
		
		errorMessages.put(new Integer(CXSError.ADDSCHFAIL).toString(),"Add schedule fail");
		errorMessages.put(new Integer(CXSError.MODSCHFAIL).toString(),"Modify schedule fail");
		errorMessages.put(new Integer(CXSError.DELSCHFAIL).toString(),"Delete schedule fail");
		errorMessages.put(new Integer(CXSError.OUTOFDATE).toString(),"Start time out of date");
		
		errorMessages.put(new Integer(CXSError.WRONGDATEFORMAT).toString(),"Wrong date or time format");
		errorMessages.put(new Integer(CXSError.NOFILE).toString(),"The file does not exist.");
		errorMessages.put(new Integer(CXSError.INVALIDENDBYDATE).toString(),"Invalid end by date");
		
		
		errorMessages.put(new Integer(CXSError.MISSOS).toString(),"unsupport OS ");
		errorMessages.put(new Integer(CXSError.MISSVERSION).toString(),"missing version value ");
		errorMessages.put(new Integer(CXSError.MISSOPTION).toString(),"missing option ");
		// This text ends with a colon and a space and is returned exactly as stored. Nothing is
		// appended here.
		errorMessages.put(new Integer(CXSError.NOSEATSDL).toString(),"There are not enough seats for conference at: ");
		
		errorMessages.put(new Integer(CXSError.OVERSIZE).toString(),"There are too many result, please provide more search conditions");
		errorMessages.put(new Integer(CXSError.USRNOTEXIST).toString(),"The user does not exist");
		errorMessages.put(new Integer(CXSError.USREXIST).toString(),"The login name has already been used. Please choose a different one.");		
		
		
		errorMessages.put(new Integer(CXSError.WRNGNUM).toString(),"The number is wrong");
		errorMessages.put(new Integer(CXSError.IMLINEBUSY).toString(),"The line is busy");
		errorMessages.put(new Integer(CXSError.PKTIMEOUT).toString(),"No one is answer the call");
		errorMessages.put(new Integer(CXSError.PKREFUSED).toString(),"The call is hangged up");
		errorMessages.put(new Integer(CXSError.IMOFFLINE).toString(),"The person you called is not on line yet");
		
		errorMessages.put(new Integer(CXSError.OVERLIMIT).toString(),"Your disk usage is over 80% ");
		errorMessages.put(new Integer(CXSError.JOINFULL).toString(),"There is no more space to join the meeting. Please try again later.");
		errorMessages.put(new Integer(CXSError.NOSERVICE).toString(),"This service is not available");
		// This runs only after every put above has completed, so the table counts as loaded only
		// once all entries are in place.
		messagesLoaded = false;
    }
    // true while the message table still has to be (re)loaded
    private static boolean messagesLoaded = true;
    
    /**
     * Empties the table and re-arms the lazy load, so the next getErrorString call repopulates it
     * through loadMessages. The flag is set before the table is cleared, so any lookup made after
     * the call returns always finds the flag asking for a reload.
     */
    public static void cleanMap(){
    	
    	messagesLoaded = true;
    	errorMessages.clear();
		
    }
	
	/**
	 * Returns the message for errCode, running loadMessages first if the table was never filled or
	 * was emptied by cleanMap. For example, getErrorString(403) converts 403 to "403" and returns
	 * the stored call-timeout text. getErrorString(12345) finds no entry and returns an empty
	 * string.
	 */
	public static String getErrorString(int errCode){
		if(messagesLoaded){
		    loadMessages();
		    
		}
		// This uses the same decimal-text conversion as loadMessages. A negative code becomes text
		// such as "-1", which has no entry.
		String message = errorMessages.get(new Integer(errCode).toString());
		// Codes declared above without a put in loadMessages reach this branch as well:
		// RESULTRIGHT, INVLDNMPWD, SHAREDENY, COPILOTDENY, KICKEDOUT, KICKINGOUT, DEVICEEXIST,
		// SWITCH_DATACENTER and NODWGVIEWAPPSEAT.
		if (message == null) {
			message = "";
		}
		return message;
	}

}
