/*
 * Keeps the app's server URL templates and session id in static fields, starting from built-in
 * defaults. parseServerProperties overwrites each field whose key is present in a Properties
 * object, the setters replace single templates, and the getters hand them out. Templates hold
 * {{name}} placeholders that callers fill one at a time through replaceArgWithValue. truncateUrl
 * removes a query string.
 */
package com.renriza.im;

import com.renriza.mobilesdk.LogUtils;

import java.util.Properties;

public class ServerManager {
	/**
	 * Empty until parseServerProperties finds restAPIBaseUrlString. No setter exists, so that
	 * method is the only way to change it.
	 */
	private static String restApiBaseUrl = "";

    /**
     * Has three placeholders: token, devId and eventId.
     */
    private static String eventServerUrl = "http://www.camvendor.example/cxs/mobile/clips/auth?token={{token}}&devid={{devId}}&eventid={{eventId}}";

    /**
     * Has seven placeholders: token, lang, devId, currFirmwareVersion, systemModel, sid and
     * partnerId.
     */
    private static String firmwareUpdateServerUrl = "https://www.camvendor.example/cxs/rest/firmware/html?token={{token}}&lang={{lang}}&devId={{devId}}&curVersion={{currFirmwareVersion}}&systemModel={{systemModel}}&sid={{sid}}&partnerId={{partnerId}}";

    private static String legalEulaUrl = "http://cam.partner-a.example/eula_{{lang}}.html";

    private static String legalTosUrl = "http://cam.partner-a.example/terms.html";

    private static String premiumServiceInfoRequestUrl = "http://www.google.com/";

    /**
     * Has six placeholders, each filled by a separate replaceArgWithValue call.
     */
    private static String premiumServiceProductListUrl = "https://webserver-us3.partner-a.example/cxs/rest/premium/products?sid={{sid}}&partnerId={{partnerId}}&devId={{devId}}&platform={{platform}}&platformAppId={{platformAppId}}&discountCode={{discountCode}}";

    private static String premiumServiceRegistrationUrl = "https://www.camvendor.example/payment/order_sub_inapp.php?token={{token}}&login={{username}}&devid={{devId}}&invoice={{transId}}&payment_status=Completed&payment_type={{planType}}";

    /**
     * {{username}} appears twice. String.replace swaps every occurrence, so one call fills both cn
     * and login.
     */
    private static String userRegistrationUrl = "https://www.camvendor.example/cxs/iregister.do?from=register&action=submit&token=&state=clean&cn={{username}}&login={{username}}&passwd={{password}}&email={{email}}";

    private static String forgotPasswordUrl = "http://cam.partner-a.example/resetpasswd.html?lang={{lang}}";

    private static String passwordResetUrl = "http://cam.partner-a.example/logintoresetpasswd.html?lang={{lang}}";

    private static String inviteFriendUrl = "http://cam.partner-a.example?lang={{lang}}";

    private static String helpUrl = "http://www.partner-b.example/help/smarthomecam";

    private static String premiumMarketingUrl = "http://cam.partner-a.example/premium_marketing_{{lang}}.html";

    /**
     * Has twelve placeholders, from appName to username, each filled by a separate
     * replaceArgWithValue call.
     */
    private static String pushNotificationRegistrationUrl = "https://www.camvendor.example/apn/php/apns.php?task=register&appname={{appName}}&appversion={{appVersion}}&deviceuid={{deviceUuid}}&devicetoken={{deviceToken}}&devicename={{deviceName}}&devicemodel={{deviceModel}}&deviceversion={{deviceSystemVersion}}&pushbadge={{pushBadge}}&pushalert={{pushAlert}}&pushsound={{pushSound}}&os={{os}}&seedonk_user={{username}}";
    
	/**
	 * Empty until a sid key is parsed. It has no setter.
	 */
	private static String sessionId = "";
	
	
	/**
	 * Each key is checked on its own, and a missing key keeps the field's current value. Values
	 * are stored without validation. A non-String value makes the cast throw ClassCastException,
	 * and a null p throws NullPointerException. Property keys end in URLString while field names
	 * end in Url, and the key sid feeds sessionId.
	 */
	public static void parseServerProperties(Properties p) {
		LogUtils.println("========== begin parsing server properties...");
		if (p.containsKey("restAPIBaseUrlString")) {
			restApiBaseUrl = (String) p.get("restAPIBaseUrlString");
		}
		
		if (p.containsKey("eventServerURLString")) {
			eventServerUrl = (String) p.get("eventServerURLString");
		}
		
		if (p.containsKey("firmwareUpdateServerURLString")) {
			firmwareUpdateServerUrl = (String) p.get("firmwareUpdateServerURLString");
		}
		
		if (p.containsKey("legalEULAURLString")) {
			legalEulaUrl = (String) p.get("legalEULAURLString");
		}
		
		if (p.containsKey("legalTOSURLString")) {
			legalTosUrl = (String) p.get("legalTOSURLString");
		}
		
		if (p.containsKey("premiumServiceInfoRequestURLString")) {
			premiumServiceInfoRequestUrl = (String) p.get("premiumServiceInfoRequestURLString");
		}
		
		if (p.containsKey("premiumServiceProductListURLString")) {
			premiumServiceProductListUrl = (String) p.get("premiumServiceProductListURLString");
		}
		
		if (p.containsKey("premiumServiceRegistrationURLString")) {
			premiumServiceRegistrationUrl = (String) p.get("premiumServiceRegistrationURLString");
		}
		
		if (p.containsKey("userRegistrationURLString")) {
			userRegistrationUrl = (String) p.get("userRegistrationURLString");
		}
		
		if (p.containsKey("forgotPasswordURLString")) {
			forgotPasswordUrl = (String) p.get("forgotPasswordURLString");
		}
		
		if (p.containsKey("passwordResetURLString")) {
			passwordResetUrl = (String) p.get("passwordResetURLString");
		}
		
		if (p.containsKey("inviteFriendURLString")) {
			inviteFriendUrl = (String) p.get("inviteFriendURLString");
		}
		
		if (p.containsKey("helpURLString")) {
			helpUrl = (String) p.get("helpURLString");
		}
		
		if (p.containsKey("premiumMarketingURLString")) {
			premiumMarketingUrl = (String) p.get("premiumMarketingURLString");
		}
		
		if (p.containsKey("sid")) {
			sessionId = (String) p.get("sid");
		}
		if (p.containsKey("pushNotificationRegistrationURLString")) {
			pushNotificationRegistrationUrl = (String) p.get("pushNotificationRegistrationURLString");
		}
		
		LogUtils.println("======== ending parseServerProperties();   sessionId=" + sessionId);	
	}
	
	/**
	 * Swaps every {{paramName}} in strIn for the value, with a null value becoming the empty
	 * string. For example, "devid={{devId}}&eventid={{eventId}}" with devId and "42" gives
	 * "devid=42&eventid={{eventId}}", and with null gives "devid=&eventid={{eventId}}". An unknown
	 * name returns strIn unchanged, and the value is inserted without URL encoding.
	 */
	public static String replaceArgWithValue(String strIn, String paramName, String paramValue) {
		String value = "";
		if (paramValue != null) {
			value = paramValue;
		}
		
		return strIn.replace("{{" + paramName + "}}", value);
	}


    /**
     * Returns the empty string if no property supplied a base URL.
     */
    public static String getRestAPIBaseUrl() {    	
		return restApiBaseUrl;
    }

    public static String getEventServerURLString() {
    	return ServerManager.eventServerUrl;
    }
    
    /**
     * Setters store the argument as given, including null. A null template later makes
     * replaceArgWithValue throw, because it calls strIn.replace.
     */
    public static void setEventServerURLString(String s) {
    	ServerManager.eventServerUrl = s;
    }

    public static String getFirmwareUpdateServerURLString() {
    	return ServerManager.firmwareUpdateServerUrl;
    }
    
    public static void setFirmwareUpdateServerURLString(String s) {
    	ServerManager.firmwareUpdateServerUrl = s;
    }

    public static String getLegalEULAURLString() {
    	return ServerManager.legalEulaUrl;
    }
    
    public static void setLegalEULAURLString(String s) {
    	ServerManager.legalEulaUrl = s;
    }

    public static String getLegalTOSURLString() {
    	return ServerManager.legalTosUrl;
    }
    
    public static void setLegalTOSURLString(String s) {
    	ServerManager.legalTosUrl = s;
    }

    public static String getPremiumServiceInfoRequestURLString() {
    	return ServerManager.premiumServiceInfoRequestUrl;
    }
    
    public static void setPremiumServiceInfoRequestURLString(String s) {
    	ServerManager.premiumServiceInfoRequestUrl = s;
    }

    public static String getPremiumServiceProductListURLString() {
    	return ServerManager.premiumServiceProductListUrl;
    }
    
    public static void setPremiumServiceProductListURLString(String s) {
    	ServerManager.premiumServiceProductListUrl = s;
    }

    public static String getPremiumServiceRegistrationURLString() {
    	return ServerManager.premiumServiceRegistrationUrl;
    }
    
    public static void setPremiumServiceRegistrationURLString(String s) {
    	ServerManager.premiumServiceRegistrationUrl = s;
    }

    public static String getUserRegistrationURLString() {
    	return ServerManager.userRegistrationUrl;
    }
    
    public static void setUserRegistrationURLString(String s) {
    	ServerManager.userRegistrationUrl = s;
    }

    public static String getForgotPasswordURLString() {
    	return ServerManager.forgotPasswordUrl;
    }
    
    public static void setForgotPasswordURLString(String s) {
    	ServerManager.forgotPasswordUrl = s;
    }

    public static String getPasswordResetURLString() {
    	return ServerManager.passwordResetUrl;
    }
    
    public static void setPasswordResetURLString(String s) {
    	ServerManager.passwordResetUrl = s;
    }

    public static String getInviteFriendURLString() {
    	return ServerManager.inviteFriendUrl;
    }
    
    public static void setInviteFriendURLString(String s) {
    	ServerManager.inviteFriendUrl = s;
    }

    public static String getHelpURLString() {
    	return ServerManager.helpUrl;
    }
    
    public static void setHelpURLString(String s) {
    	ServerManager.helpUrl = s;
    }

    public static String getPremiumMarketingURLString() {
    	return ServerManager.premiumMarketingUrl;
    }
    
    public static void setPremiumMarketingURLString(String s) {
    	ServerManager.premiumMarketingUrl = s;
    }
	
    public static String getSessionId() { 
    	return sessionId;
    }
    
    public static String getPushNotificationRegistrationURLString() { 
    	return pushNotificationRegistrationUrl;
    }
    
    public static void setPushNotificationRegistrationURLString(String s) {
    	ServerManager.pushNotificationRegistrationUrl = s;
    }
 
    /**
     * Cuts at the first '?'. For example, "a/b?x=1" gives "a/b", a string with no '?' is returned
     * as is, and a string starting with '?' gives "".
     */
    public static String truncateUrl(String strIn)
	{
		int index = strIn.indexOf('?');
		
		if(index == -1)
			return strIn;
		else
			return strIn.substring(0, index);
		
	}
}
