package com.sysalor.cxs.util;

import java.net.InetAddress;

/**
 * Class with socks connection
 * 
 */
public class SOCKSv5Connection {
   /**
    * Command, address-type, method and reply-code values as carried in SOCKS5 messages. Some share
    * a byte value across groups, so interpret each by its field.
    */
   public static final byte CMD_CONNECT = 0x1;
   public static final byte CMD_BIND = 0x2;
   public static final byte CMD_UDP_ASSOCIATE = 0x3;
   public static final byte IPV4_ADDR = 0x1;
   public static final byte DOMAIN_NAME = 0x3;
   public static final byte IPV6_ADDR = 0x4;
   public static final byte NO_AUTH = 0x00;
   public static final byte GSS_AUTH = 0x01;
   public static final byte PLAIN_AUTH = 0x02;
   public static final byte VER5 = 0x05;
   public static final byte VER4 = 0x04;
   public static final byte SUCCESS = 0x00;
   public static final byte FAILURE = 0x01;
   public static final byte NOT_ALLOWED = 0x02;
   public static final byte NET_UNREACHABLE = 0x3;
   public static final byte HOST_UNREACHABLE = 0x04;
   public static final byte CONNECTION_REFUSED = 0x05;
   public static final byte TTL_EXPIRED = 0x06;
   public static final byte CMD_NOT_SUPPORTED = 0x07;
   public static final byte ADDRTYPE_NOT_SUPPORTED = 0x08;
   public static final byte NO_ACCEPTIBLE_METHOD = (byte) 0x81;
   /**
    * Indexed by the address-type byte, so ATYPS[IPV4_ADDR] is "IPV4_ADDR". Indexes 0 and 2 have no
    * type.
    */
   public static final String ATYPS[] =  {"n/a", "IPV4_ADDR", "n/a", "DOMAIN_NAME", "IPV6_ADDR"};
   /**
    * Indexed by the method byte, from NO_AUTH (0) to PLAIN_AUTH (2).
    */
   public static final String AUTHS[] =  {"NO_AUTH","GSS_AUTH","PLAIN_AUTH"};
   /**
    * Indexed by reply code 0..8. NO_ACCEPTIBLE_METHOD is negative as a byte and has no entry here.
    */
   public static final String MESSAGES[] =
     { "succeeded",
       "general SOCKS server failure",
       "connection not allowed by ruleset",
       "network unreachable",
       "host unreachable",
       "connection refused",
       "TTL expired",
       "command not supported",
       "address type not supported"
     };

  
 /**
  * While this is false, the stream getters throw NoConnectException and the address getters return
  * null.
  */
 protected boolean _isConnected = false;

 private java.net.Socket socket = null;

 private java.io.DataInputStream dataInputStream = null;
  
 private java.io.DataOutputStream dataOutputStream = null;
  
  /**
   * Constructor with server host, port, username, socks server port
   * @param serverHost
   * @param serverPort
   * @param userName
   * @param serverSOCKSPort
   */
   public SOCKSv5Connection(String serverHost, 
                               int serverPort,
                               String userName,
                               int serverSOCKSPort) {
      
   }
  
  
  /**
   * Method to set auth
   */
  public void setAuth() {

  }

  /**
   * Method to set auth with username
   * 
   * @param    userName    a string of socks user name
   */
  public void setAuth(String userName){

  }

  /**
   * Method to set auth with username and password
   * 
   * @param    userName    a string of username
   * @param    password    a string of password
   */
  public void setAuth(String userName, String password) {

  }
  

  /**
   * Method to connect
   */
  public void SOCKSv5Connect() throws java.net.UnknownHostException,
                                      java.io.IOException,
                                      NotAllowedException {
  }
  
  /**
   * Method to check if connected
   * @return  boolean
   */
  public boolean isConnected() {
      return false;
  }
  
  /**
   * Method to close
   * @throws NoConnectException
   */
  public void SOCKSv5Close() throws NoConnectException {

  }
  
  /**
   * Method to get data input stream
   * @return DataInputStream a data input stream
   * @throws NoConnectException
   */
   public java.io.DataInputStream getDataInputStream() throws NoConnectException {
      
      if (!_isConnected) {
         throw new NoConnectException("Error - SOCKSv5 connection doesn't exist");
      }
      return dataInputStream;
   }
   
   /**
    * Method to get data output stream
    * @return DataOutputStream a data output stream
    * @throws NoConnectException
    */
    public java.io.DataOutputStream getDataOutputStream() throws NoConnectException {
       
       if (!_isConnected) {
          throw new NoConnectException("Error - SOCKSv5 connection doesn't exist");
       }
       return dataOutputStream;
    }
    
    /**
     * Method to get local address
     * @return InetAddress  an InetAddress
     */
    public java.net.InetAddress getLocalAddress() {
       
       // The socket is only touched when the flag is set, so a null socket is never dereferenced
       // here.
       if (_isConnected)
         return socket.getLocalAddress();

       return null;
    }
    
    /**
     * Method to get socks server ip address
     * @return InetAddress  an InetAddress
     */
    public InetAddress getIntSOCKSv5Address() {
       if (_isConnected)
          return socket.getInetAddress();
       return null;
    }
    
    /**
     * Method to get external socks server ip address
     * @return InetAddress  an InetAddress
     */
    public InetAddress getExtSOCKSv5Address() {
        return null;
    }
    
    /**
     * Method to get external socks server port
     * @return int  host port
     */
    public int getExtSOCKSv5Port() {
        return -1;
    }
    
    /**
     * Method to get local host port
     * @return int  host port
     */
    public int getLocalPort() {
       return -1;
    }
    
    /**
     * Method to get local SOCKS server port
     * @return int  SOCKS port
     */
    public int getIntSOCKSv5Port() {
        return -1;
    }

}
