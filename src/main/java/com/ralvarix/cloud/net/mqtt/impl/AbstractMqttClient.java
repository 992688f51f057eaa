package com.ralvarix.cloud.net.mqtt.impl;

import com.ralvarix.cloud.net.mqtt.MqttErrorCode;
import com.ralvarix.cloud.net.mqtt.MqttException;
import com.ralvarix.cloud.net.mqtt.MqttMalformedUrlException;
import com.ralvarix.cloud.net.mqtt.MqttNotConnectedException;
import com.ralvarix.cloud.net.mqtt.message.MqttConnack;
import com.ralvarix.cloud.net.mqtt.message.MqttConnect;
import com.ralvarix.cloud.net.mqtt.message.MqttDisconnect;
import com.ralvarix.cloud.net.mqtt.message.MqttMessage;
import com.ralvarix.cloud.net.mqtt.message.MqttPingreq;
import com.ralvarix.cloud.net.mqtt.message.MqttPingresp;
import com.ralvarix.cloud.net.mqtt.message.MqttPuback;
import com.ralvarix.cloud.net.mqtt.message.MqttPubcomp;
import com.ralvarix.cloud.net.mqtt.message.MqttPublish;
import com.ralvarix.cloud.net.mqtt.message.MqttPubrec;
import com.ralvarix.cloud.net.mqtt.message.MqttPubrel;
import com.ralvarix.cloud.net.mqtt.message.MqttSuback;
import com.ralvarix.cloud.net.mqtt.message.MqttSubscribe;
import com.ralvarix.cloud.net.mqtt.message.MqttUnsuback;
import com.ralvarix.cloud.net.mqtt.message.MqttUnsubscribe;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements the low level of the MQTT protocol.
 *
 * MQTT control packet structure:
 *    Fixed Header (2-5 bytes) + Variable Header + Payload
 *
 *    Fixed header:
 *       Message Type (4 bit)
 *       DUP flag (1 bit)
 *       QoS level (2 bit)
 *       RETAIN flag (1 bit)
 *       Remaining Length (1-4 bytes) --> This is computed considering Variable header + Payload length
 **/
public abstract class AbstractMqttClient
{
    private static final Logger s_logger = LoggerFactory.getLogger(AbstractMqttClient.class);
    private static final String MQTT_SCHEME = "mqtt://";
    private static final String MQTTS_SCHEME = "mqtts://";

    /** The server URI for this client.  Includes server name(or IP), port, and scheme  */
    protected String connectionUrl = null;

    /** The server name (or IP) for this client  */
    protected String connectionHost = null;

    /** The port for this client - Default mqtt port 1883 */
    protected int connectionPort = 1883;

    /** The connection scheme -> mqtt or mqtts while 'true' implies mqtts */
    private boolean useSSL;

    /** The streams and sockets used to talk to the MQTT server */
    private DataInputStream inputStream = null;
    private DataOutputStream outputStream = null;
    private Socket socket = null;
    private SSLSocket sslSocket = null;

    /**
     * Connect timeout for the  socket created (Default is 5000ms = 5secs).
     **/
    private int socketConnectTimeout = 5000;

    /**
     * Timeout for the input and output stream read and write , (Default is 1000ms = 1sec).
     */
    private int socketTimeout = 1000;

    /**
     * Timeout to read the data-portion of an mqtt message
     * (Default is 5*60000ms = 5 mins).
     */
    private int socketReadTimeout = 5 * 60 * 1000;

    /** Last status of the socket */
    private boolean isSocketConnected = false;
    protected boolean isReceivingData = false;

    /**
     * IDs in use by messages that have not yet been completely acknowledged (messages used when receiving
     * data as well as messages used to send data  to be internally stored to limit to 65535 concurrent
     * sending messages
     **/
    private ArrayList usedMessageIds = new ArrayList();

    /** Limit of message Ids that can be used at once (default 65535 which is the MQTT limit). */
    private int maximumMessageIds = 65535;

    /** Last message id used  (range number 1-65535). */
    private int currentId = 1;

    /** Synchronization lock for socket availability */
    protected Object socketLock = new Object();

    /** Synchronization lock for data input stream availability */
    protected Object inputStreamLock = new Object();

    /** Synchronization lock for messge Id synchronization */
    protected Object messageIdLock = new Object();

    public static final short CONNECT = 1;
    public static final short CONNACK = 2;
    public static final short PUBLISH = 3;
    public static final short PUBACK = 4;
    public static final short PUBREC = 5;
    public static final short PUBREL = 6;
    public static final short PUBCOMP = 7;
    public static final short SUBSCRIBE = 8;
    public static final short SUBACK = 9;
    public static final short UNSUBSCRIBE = 10;
    public static final short UNSUBACK = 11;
    public static final short PINGREQ = 12;
    public static final short PINGRESP = 13;
    public static final short DISCONNECT = 14;

    /** Creates the client and parses the connection URL */
    protected AbstractMqttClient(String connection)
        throws MqttMalformedUrlException
    {
        this.connectionUrl = connection;
        parseConnectionUrl();
    }

    public String getConnectionUrl()
    {
        return this.connectionUrl;
    }

    /** Set the timeout for the socket creation (Default is 5000ms = 5secs). */
    public void setSocketConnectTimeout(int socketConnectTimout)
    {
        this.socketConnectTimeout = socketConnectTimout;
    }

    /** Get the timeout for the socket creation (Default is 5000ms = 5secs). */
    public int getSocketConnectTimeout()
    {
        return this.socketConnectTimeout;
    }

    /** Set the SO_TIMEOUT for the socket read and write (Default is 1000ms = 1sec.) */
    public void setSocketTimeout(int timeout) {
        this.socketTimeout = timeout;
    }

    /** Get the SO_TIMEOUT for the socket read and write (Default is 1000ms = 1sec.) */
    public int getSocketTimeout() {
        return this.socketTimeout;
    }

    /** Set the SO_TIMEOUT for the read data-portion operation of an mqtt message */
    public void setSocketReadTimeout(int timeout)
    {
        this.socketReadTimeout = timeout;
    }

    /** Get the SO_TIMEOUT for the read data-portion operation of an mqtt message */
    public int getSocketReadTimeout()
    {
        return this.socketReadTimeout;
    }

    /** Connect the Tcp/Ip socket to the MQTT server */
    protected void connectSocket()
            throws Exception
    {
        synchronized (this.socketLock)
        {
            //if socket is already connected then disconnect it first
            disconnectSocket();

            //connect the socket
            if (useSSL) {
                SSLContext ctx = SSLContext.getInstance("SSL");
                TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509", "SunJSSE");
                tmf.init((KeyStore)null);
                ctx.init(null, tmf.getTrustManagers(), null);
                SSLSocketFactory sslSocketFactory = ctx.getSocketFactory();
                sslSocket = (SSLSocket) sslSocketFactory.createSocket(this.connectionHost, this.connectionPort);
                // the broker's certificate must name the host connected to
                SSLParameters sslParameters = sslSocket.getSSLParameters();
                sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                sslSocket.setSSLParameters(sslParameters);
                sslSocket.setSoTimeout(this.socketTimeout);
                sslSocket.setTcpNoDelay(true);
                printSocketInfo(sslSocket);
                
                inputStream = new DataInputStream(sslSocket.getInputStream());
                outputStream = new DataOutputStream(sslSocket.getOutputStream());  
            } else {
                socket = new Socket();
                socket.connect(new InetSocketAddress(this.connectionHost, this.connectionPort), 
                                                     this.socketConnectTimeout);
                socket.setSoTimeout(this.socketTimeout);
                socket.setTcpNoDelay(true);

                inputStream = new DataInputStream(socket.getInputStream());
                outputStream = new DataOutputStream(socket.getOutputStream());
            }

            this.isSocketConnected = true;
        }
    }

    /** Disconnect the Tcp/Ip socket from the MQTT server */
    protected void disconnectSocket()
    {
        synchronized (this.socketLock)
        {
            if (inputStream != null)
            {
                try {
                    inputStream.close();
                } catch (IOException ex) {  
                    s_logger.debug("Error closing input stream", ex);
                }
                inputStream = null;
            }
                       
            if (outputStream != null)
            {
                try {
                    outputStream.close();
                } catch (IOException ex) {  
                    s_logger.debug("Error closing output stream", ex);
                }
                outputStream = null;
            }
            
            try {
                if (useSSL) {
                    if (sslSocket != null)
                    {
                        sslSocket.close();
                    }
                } else {
                    if (socket != null)
                    {
                        socket.close();
                    }
                }
            }
            catch (IOException ex ) {  
                s_logger.debug("Error closing socket", ex);
            }
            sslSocket = null;
            socket = null;
            
            this.isSocketConnected = false;
        }
    }

    /** Explicitly close the input stream */
    protected void closeInputStream()
    {
        s_logger.trace("Mqtt.closeInputStream(): Explicitly closing InputStream");
        try
        {
            inputStream.close();
        }
        catch (Exception e)
        {
            s_logger.debug("Mqtt.closeInputStream(): Cannot close InputStream", e);
        }
    }

    /** Check the Tcp/Ip socket connection status */
    protected boolean isSocketConnected()
    {
        boolean isSocketConnected;
        synchronized (this.socketLock)
        {
            isSocketConnected = this.isSocketConnected;
        }
        return isSocketConnected;
    }

    /** Returns the next MQTT Message received - blocks if none available until one is received. */
    protected MqttMessage getNextMessage()
        throws Exception
    {
        // Parse the fixed header
        int fixedLengthIndex = 1;
        short type = 0;
        int value = 0;
        byte[] fixed = new byte[5];

        //buffer to store the received bytes
        byte[] buffer;

        synchronized(this.inputStreamLock)
        {
            s_logger.trace("Mqtt.getNextMessage(): waiting for next message.");
            try
            {
                // Read first byte
                int multiplier = 128;
                s_logger.trace("Mqtt.getNextMessage(): read start");
                int numRead = 0;
                // first byte alone: its upper nibble is the message type
                while (true) {
                    try {
                        numRead = inputStream.read(fixed, 0, 1);
                        s_logger.trace("Mqtt.getNextMessage(): read done (" + numRead + ")");
                        if (numRead >= 0) {
                            break;
                        } else if (numRead < 0) {
                            s_logger.trace("Mqtt.getNextMessage(): inputStream.read() End of stream reached");
                            throw new Exception();
                        }
                    } catch (SocketTimeoutException e1) {
                        // read timed out: keep waiting; a disconnect closes the socket
                        // and makes the read throw a different exception
                    }
                }
                this.isReceivingData = true;
                // the rest of the message follows: its length bytes and body get the long timeout
                this.setSoTimeout(this.socketReadTimeout);

                // Get the first byte of the remaining length
                fixed[1] = (byte) this.inputStream.read();

                // type is the first nibble of the first byte.
                type = (short) ((fixed[0] >>> 4) & 0x0F);

                // The remaining length is encoded in seven bits per byte;
                // a set most significant bit means another length byte follows.
                value += MqttUtils.unsignedByteToInt((byte) (fixed[fixedLengthIndex] & 0x7f));
                while( (fixed[fixedLengthIndex] & 0x80) != 0) {
                    // MQTT encodes the remaining length in at most four bytes
                    if (fixedLengthIndex >= 4) {
                        throw new Exception("Mqtt.getNextMessage(): malformed remaining length");
                    }
                    fixedLengthIndex++;
                    fixed[fixedLengthIndex] = (byte) this.inputStream.read();
                    value += MqttUtils.unsignedByteToInt((byte) (fixed[fixedLengthIndex] & 0x7f)) * multiplier;
                    multiplier *= 128;
                }

                // initialize the buffer.
                buffer = new byte[fixedLengthIndex + 1 + value];
                
                // Add fixed headers to bytes
                for (int i=0; i<=fixedLengthIndex;i++)
                {
                    buffer[i] = fixed[i];
                }

                // read the remaining bytes from the stream (blocking)
                // blocking since we have the length.
                long x = System.currentTimeMillis();
                if (value > 0)
                {
                    this.inputStream.readFully(buffer, fixedLengthIndex +1, value);
                }
                s_logger.trace("Mqtt.getNextMessage(): read fully in " 
                                + (System.currentTimeMillis() - x) +"ms");

                this.setSoTimeout(this.socketTimeout);

                this.isReceivingData = false;
                return createMessage(buffer, type);
            }
            catch (Exception e)
            {
                if (this.isReceivingData) {
                    // failed within a message: the next one starts with the short timeout again
                    this.setSoTimeout(this.socketTimeout);
                }
                this.isReceivingData = false;
                if (this.isSocketConnected())
                {
                    s_logger.debug("Error receiving message", e);
                }
                return null;
            }
        }    
    }

    /**
     * Creates MQTT message based on incoming byte array.
     *
     * @param bytes Incoming byte array.
     * @return Returns a MQTT message dependent on type, or null on error.
     */
    protected MqttMessage createMessage(byte[] bytes)
    {
        MqttMessage message = null;
        try
        {
            short type = (short) ((bytes[0] >>> 4) & 0x0F);
            message = createMessage(bytes, type);
        }
        catch (Exception e)
        {
            s_logger.error("Error creating message", e);
        }

        return message;
    }

    /**
     * Writes a MQTT mesage to the TCP/IP socket.
     *
     * @param message Message to be sent.
     **/
    protected void writeMessage(byte[] message)
            throws MqttException
    {
        synchronized (this.socketLock)
        {
            s_logger.trace("Mqtt.writeMessage(): Sending message, length = " + message.length);
            if (this.outputStream == null)
                throw new MqttNotConnectedException();

            try
            {
                this.outputStream.write(message);
                this.outputStream.flush();
            }
            catch (Exception e)
            {
                disconnectSocket();

                throw new MqttException(MqttErrorCode.INTERNAL_ERROR, e, e.getMessage());
            }
        }
        s_logger.trace("Mqtt.writeMessage(): write success");
    }

    /**
     * Find the next available message identifier to be used.
     *
     * @return Next available message identifier.
     **/
    protected int getNextMessageId()
            throws MqttException
    {
        synchronized (this.messageIdLock)
        {
            boolean found = false;
            incrementCurrentId();
            if (this.usedMessageIds.size() >= this.maximumMessageIds)
            {
                throw new MqttException(MqttErrorCode.INTERNAL_ERROR, null, 
                                        "No available message IDs. " +
                                        " Maximum of " + this.maximumMessageIds + ") has been reached");
            }

            //find the next available message ID
            while (found == false)
            {
                Integer tmpId = new Integer(this.currentId);
                if (this.usedMessageIds.contains(tmpId))
                {
                    incrementCurrentId();
                    found = false;
                }
                else
                {
                    this.usedMessageIds.add(tmpId);
                    found = true;
                }
            }
            return this.currentId;
        }
    }

    /** Release the message ID to be used later */
    protected void freeMessageId(int id)
            throws MqttException
    {
        synchronized (this.messageIdLock)
        {
            Integer tmpId = new Integer(id);
            if (this.usedMessageIds.remove(tmpId) == false)
            {
                throw new MqttException(MqttErrorCode.INTERNAL_ERROR, null,
                                        "Cannot free message ID = " + id +
                                        ".  ID is not in use.");
            }
        }
    }

    private void parseConnectionUrl()
        throws MqttMalformedUrlException
    {
        String connectString = null;
        String connectionUrlTmp = this.connectionUrl.toLowerCase();
        if (connectionUrlTmp.startsWith(AbstractMqttClient.MQTT_SCHEME))
        {
            this.useSSL = false;
            this.connectionPort = 1883;
            connectString = this.connectionUrl.substring(AbstractMqttClient.MQTT_SCHEME.length());
        }
        else if (connectionUrlTmp.startsWith(AbstractMqttClient.MQTTS_SCHEME))
        {
            this.useSSL = true;
            this.connectionPort = 8883;
            connectString = this.connectionUrl.substring(AbstractMqttClient.MQTTS_SCHEME.length());
        }
        else
        {
            throw new MqttMalformedUrlException("Unrecognized URL scheme. " +
                                             "Allowed URL schemes are mqtt and mqtts.");
        }

        //start of port?
        int iStartPortIdx = connectString.indexOf(":");
        if (iStartPortIdx != -1)
        {
            //port is included -> parse it
            try 
            {
                if (iStartPortIdx < (connectString.length() - 1))
                {
                    int iEndPortIdx = connectString.indexOf("/", iStartPortIdx + 1);
                    if (iEndPortIdx == -1)
                        iEndPortIdx = connectString.length();
                    String portStr = connectString.substring(iStartPortIdx + 1, iEndPortIdx);
                    if (portStr != null && !portStr.isEmpty())
                        this.connectionPort = Integer.parseInt(portStr);
                }
            }
            catch (NumberFormatException nfe)
            {
                throw new MqttMalformedUrlException("Invalid port number.");
            }
            
            this.connectionHost = connectString.substring(0, iStartPortIdx);
        }
        else
        {
            int iEndHostIdx = connectString.indexOf("/");
            if (iEndHostIdx == -1)
                iEndHostIdx = connectString.length();
            this.connectionHost = connectString.substring(0, iEndHostIdx);
        }
    }

    private void setSoTimeout(int timeout)
    {
        try {
            if (sslSocket != null) {
                sslSocket.setSoTimeout(timeout);
            }
            if (socket != null) {
                socket.setSoTimeout(timeout);
            }
        } catch (SocketException ex) {
            s_logger.error("Error setting socket timeout", ex);
        }
    }

    /**
     * Creates MQTT message based on byte array and type.
     *
     * @param bytes Incoming byte array.
     * @param type  Type of MQTT Message
     * @return Returns a MQTT message dependent on type.
     */
    private MqttMessage createMessage(byte[] bytes, short type)
            throws Exception
    {
        MqttMessage message = null;
        switch (type)
        {
            case CONNECT:
                message = new MqttConnect(bytes);
                s_logger.debug("Mqtt.createMessage(): Received CONNECT(" + message.getId() +
                               ") message - ERROR: This should never happen");
                break;
            case CONNACK:
                message = new MqttConnack(bytes);
                s_logger.debug("Mqtt.createMessage(): Received CONNACK(" + message.getId() +
                               ") message - " + MqttUtils.getHexString(bytes));
                break;
            case PUBLISH:
                message = new MqttPublish(bytes);
                if (bytes.length > 1000) {
                    s_logger.debug("Mqtt.createMessage(): Received PUBLISH(" + message.getId() +
                               ") message - (payload too large)");
                } else {
                    s_logger.debug("Mqtt.createMessage(): Received PUBLISH(" + message.getId() +
                               ") message - " + MqttUtils.getHexString(bytes));
                }
                break;
            case PUBACK:
                message = new MqttPuback(bytes);
                s_logger.debug("Mqtt.createMessage(): Received PUBACK(" + message.getId() +
                               ") message - " + MqttUtils.getHexString(bytes));
                break;
            case PUBREC:
                message = new MqttPubrec(bytes);
                s_logger.debug("Mqtt.createMessage(): Received PUBREC(" + message.getId() +
                               ") message - " + MqttUtils.getHexString(bytes));
                break;
            case PUBREL:
                message = new MqttPubrel(bytes);
                s_logger.debug("Mqtt.createMessage(): Received PUBREL(" + message.getId() +
                               ") message - " + MqttUtils.getHexString(bytes));
                break;
            case PUBCOMP:
                message = new MqttPubcomp(bytes);
                s_logger.debug("Mqtt.createMessage(): Received PUBCOMP(" + message.getId() +
                               ") message - " + MqttUtils.getHexString(bytes));
                break;
            case SUBSCRIBE:
                message = new MqttSubscribe(bytes);
                s_logger.debug("Mqtt.createMessage(): Received SUBSCRIBE(" + message.getId() +
                               ") message - " + MqttUtils.getHexString(bytes));
                break;
            case SUBACK:
                message = new MqttSuback(bytes);
                s_logger.debug("Mqtt.createMessage(): Received SUBACK(" + message.getId() +
                               ") message - " + MqttUtils.getHexString(bytes));
                break;
            case UNSUBSCRIBE:
                message = new MqttUnsubscribe(bytes);
                s_logger.debug("Mqtt.createMessage(): Received UNSUBSCRIBE(" + message.getId() +
                               ") message - " + MqttUtils.getHexString(bytes));
                break;
            case UNSUBACK:
                message = new MqttUnsuback(bytes);
                s_logger.debug("Mqtt.createMessage(): Received UNSUBACK(" + message.getId() +
                               ") message - " + MqttUtils.getHexString(bytes));
                break;
            case PINGREQ:
                message = new MqttPingreq(bytes);
                s_logger.debug("Mqtt.createMessage(): Received PINGREQ(" + message.getId() +
                               ") message - " + MqttUtils.getHexString(bytes));
                break;
            case PINGRESP:
                message = new MqttPingresp(bytes);
                s_logger.debug("Mqtt.createMessage(): Received PINGRESP(" + message.getId() +
                               ") message - " + MqttUtils.getHexString(bytes));
                break;
            case DISCONNECT:
                message = new MqttDisconnect(bytes);
                s_logger.debug("Mqtt.createMessage(): Received DISCONNECT(" + message.getId() +
                               ") message - ERROR: This should never happen");
                break;
            default:
                throw new Exception("Mqtt.createMessage():  Unknown message type " + type);
        }
        return message;
    }

    /** Increases the current message ID */
    private void incrementCurrentId()
    {
        this.currentId++;
        if (currentId > maximumMessageIds)
        {
            currentId = 1;
        }
    }

    private void printSocketInfo(SSLSocket s) {
        s_logger.info("Socket class: "+s.getClass());
        s_logger.info("   Remote address = "
                              +s.getInetAddress().toString());
        s_logger.info("   Remote port = "+s.getPort());
        s_logger.info("   Local socket address = "
                              +s.getLocalSocketAddress().toString());
        s_logger.info("   Local address = "
                              +s.getLocalAddress().toString());
        s_logger.info("   Local port = "+s.getLocalPort());
        s_logger.info("   Need client authentication = "
                              +s.getNeedClientAuth());
        SSLSession ss = s.getSession();
        s_logger.info("   Cipher suite = "+ss.getCipherSuite());
        s_logger.info("   Protocol = "+ss.getProtocol());
    }

}
