package com.zaltatro.cast.linkcommon.cybergarage.upnp;

import android.util.Xml;

import com.zaltatro.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.zaltatro.cast.linkcommon.cybergarage.net.HostInterface;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.control.ActionListener;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.control.QueryListener;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.device.InvalidDescriptionException;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.ssdp.HTTPMUSocket;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.ssdp.HTTPUSocket;
import com.zaltatro.cast.linkcommon.cybergarage.util.ThreadCore;
import com.zaltatro.cast.linkcommon.net.http.HTTPRequest;
import com.zaltatro.cast.linkcommon.net.http.HTTPRequestListener;
import com.zaltatro.cast.linkcommon.net.http.HTTPResponse;
import com.zaltatro.cast.linkcommon.net.http.HTTPServer;
import com.zaltatro.cast.linkcommon.net.http.HTTPServerList;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A UPnP device read from its description file (and the SCPD files its services name, beside it).
 * start() serves the description and SOAP control over HTTP, announces the device with SSDP and
 * answers searches; control requests reach the action listener, queries the query listener.
 */
public class Device implements HTTPRequestListener {
    public static final String SSDP_GROUP = "239.255.255.250";
    public static final int SSDP_PORT = 1900;
    public static final String DESCRIPTION_PATH = "/description.xml";

    private final File descriptionFile;
    private final List<Service> services = new ArrayList<>();
    private String deviceType = "";
    private String friendlyName = "";
    private String manufacturer = "";
    private String modelName = "";
    private String udn = "";
    private int leaseTime = 1800;
    private volatile ActionListener actionListener;
    private volatile QueryListener queryListener;
    private HTTPServerList httpServerList;
    private volatile int httpPort = -1;
    private final List<HTTPMUSocket> searchSockets = new ArrayList<>();
    private Advertiser advertiser;

    public Device(String descriptionFileName) throws InvalidDescriptionException {
        descriptionFile = new File(descriptionFileName);
        if (!descriptionFile.isFile()) {
            throw new InvalidDescriptionException("no description at " + descriptionFileName);
        }
        try (Reader reader = new FileReader(descriptionFile)) {
            parseDescription(reader);
        } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
            throw new InvalidDescriptionException("can't read " + descriptionFileName, e);
        }
        for (Service service : services) {
            File scpd = new File(descriptionFile.getParentFile(), service.scpdUrl.replaceFirst("^/+", ""));
            try (Reader reader = new FileReader(scpd)) {
                parseScpd(reader, service);
            } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
                throw new InvalidDescriptionException("can't read service description " + scpd, e);
            }
        }
    }

    private void parseDescription(Reader reader) throws IOException, org.xmlpull.v1.XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(reader);
        Map<String, String> fields = new HashMap<>();
        List<String> path = new ArrayList<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                path.add(parser.getName());
                if (parser.getName().equals("service")) {
                    fields.clear();
                }
            } else if (event == XmlPullParser.TEXT && !path.isEmpty()) {
                String tag = path.get(path.size() - 1);
                String parent = path.size() > 1 ? path.get(path.size() - 2) : "";
                String text = parser.getText().trim();
                if (parent.equals("service")) {
                    fields.put(tag, text);
                } else if (parent.equals("device") && path.size() == 3) {
                    switch (tag) {
                        case "deviceType":
                            deviceType = text;
                            break;
                        case "friendlyName":
                            friendlyName = text;
                            break;
                        case "manufacturer":
                            manufacturer = text;
                            break;
                        case "modelName":
                            modelName = text;
                            break;
                        case "UDN":
                            udn = text;
                            break;
                        default:
                            break;
                    }
                }
            } else if (event == XmlPullParser.END_TAG) {
                if (parser.getName().equals("service")) {
                    services.add(new Service(value(fields, "serviceType"), value(fields, "serviceId"),
                            value(fields, "SCPDURL"), value(fields, "controlURL"), value(fields, "eventSubURL")));
                }
                path.remove(path.size() - 1);
            }
        }
    }

    private static String value(Map<String, String> fields, String key) {
        String value = fields.get(key);
        return value == null ? "" : value;
    }

    private static void parseScpd(Reader reader, Service service) throws IOException, org.xmlpull.v1.XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(reader);
        List<String> path = new ArrayList<>();
        Map<String, String> fields = new HashMap<>();
        Action action = null;
        String sendEvents = "no";
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                path.add(parser.getName());
                if (parser.getName().equals("argument") || parser.getName().equals("stateVariable")) {
                    fields.clear();
                    sendEvents = parser.getAttributeValue(null, "sendEvents");
                }
            } else if (event == XmlPullParser.TEXT && !path.isEmpty()) {
                String tag = path.get(path.size() - 1);
                String parent = path.size() > 1 ? path.get(path.size() - 2) : "";
                String text = parser.getText().trim();
                if (parent.equals("action") && tag.equals("name")) {
                    action = new Action(text, service);
                    service.addAction(action);
                } else if (parent.equals("argument") || parent.equals("stateVariable")) {
                    fields.put(tag, text);
                }
            } else if (event == XmlPullParser.END_TAG) {
                String name = parser.getName();
                if (name.equals("argument") && action != null) {
                    action.addArgument(new Argument(value(fields, "name"), value(fields, "direction"),
                            value(fields, "relatedStateVariable"), service));
                } else if (name.equals("stateVariable")) {
                    service.addStateVariable(new StateVariable(value(fields, "name"), value(fields, "dataType"),
                            fields.get("defaultValue"), "yes".equalsIgnoreCase(sendEvents)));
                } else if (name.equals("action")) {
                    action = null;
                }
                path.remove(path.size() - 1);
            }
        }
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setUDN(String udn) {
        this.udn = udn;
    }

    public String getUDN() {
        return udn;
    }

    public void setFriendlyName(String name) {
        this.friendlyName = name == null ? "" : name;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setLeaseTime(int seconds) {
        this.leaseTime = seconds;
    }

    public int getLeaseTime() {
        return leaseTime;
    }

    public List<Service> getServiceList() {
        return services;
    }

    /** The service with this id or type; null when there is none. */
    public Service getService(String idOrType) {
        for (Service service : services) {
            if (service.serviceId.equals(idOrType) || service.serviceType.equals(idOrType)) {
                return service;
            }
        }
        return null;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setQueryListener(QueryListener listener) {
        this.queryListener = listener;
    }

    public int getHTTPPort() {
        return httpPort;
    }

    public String getLocation(String host) {
        return "http://" + host + ":" + httpPort + DESCRIPTION_PATH;
    }

    public boolean start() {
        shutdown();
        HTTPServerList list = new HTTPServerList(null, 0);
        if (!list.open(0)) {
            return false;
        }
        httpServerList = list;
        HTTPServer server = list.getHTTPServer(0);
        httpPort = server.getLocalPort();
        list.addRequestListener(this);
        list.start();
        for (String address : HostInterface.getHostAddresses()) {
            HTTPMUSocket socket = new HTTPMUSocket(null);
            if (socket.open(SSDP_GROUP, SSDP_PORT, address)) {
                searchSockets.add(socket);
                Thread thread = new Thread(() -> answerSearches(socket, address), "UPnP-search");
                thread.setDaemon(true);
                thread.start();
            }
        }
        announce("ssdp:alive");
        advertiser = new Advertiser();
        advertiser.start();
        return true;
    }

    public boolean stop() {
        shutdown();
        return true;
    }

    /** Says byebye and closes the server and sockets of a started device. */
    private void shutdown() {
        if (advertiser != null) {
            advertiser.stop();
            advertiser = null;
        }
        if (httpServerList != null) {
            announce("ssdp:byebye");
            httpServerList.stop();
            httpServerList.close();
            httpServerList.clear();
            httpServerList = null;
        }
        for (HTTPMUSocket socket : searchSockets) {
            socket.close();
        }
        searchSockets.clear();
    }

    /** The notification types this device answers for: root device, UDN, device and service types. */
    private List<String> types() {
        List<String> types = new ArrayList<>();
        types.add("upnp:rootdevice");
        types.add(udn);
        types.add(deviceType);
        for (Service service : services) {
            types.add(service.serviceType);
        }
        return types;
    }

    private static String usn(String udn, String type) {
        return type.equals(udn) ? udn : udn + "::" + type;
    }

    private void announce(String nts) {
        for (String address : HostInterface.getHostAddresses()) {
            for (String type : types()) {
                HTTPMUSocket socket = new HTTPMUSocket(null);
                socket.setMulticastInetAddress(SSDP_GROUP, SSDP_PORT);
                HTTPRequest notify = new HTTPRequest();
                notify.setMethod("NOTIFY");
                notify.setURI("*");
                notify.setHost(SSDP_GROUP, SSDP_PORT);
                notify.setHeader("CACHE-CONTROL", "max-age=" + leaseTime);
                notify.setHeader("LOCATION", getLocation(address));
                notify.setHeader("NT", type);
                notify.setHeader("NTS", nts);
                notify.setHeader("USN", usn(udn, type));
                socket.post(notify, address, 4);
            }
        }
    }

    private void answerSearches(HTTPMUSocket socket, String address) {
        while (true) {
            CastSSDPPacket packet;
            try {
                packet = socket.receiveBDLink();
            } catch (IOException e) {
                return;
            }
            if (packet == null || !packet.isSearchRequest()) {
                continue;
            }
            String st = packet.getHeaderValue("ST");
            for (String type : types()) {
                if (st.equals("ssdp:all") || st.equals(type)) {
                    HTTPResponse response = new HTTPResponse();
                    response.setHeader("CACHE-CONTROL", "max-age=" + leaseTime);
                    response.setHeader("EXT", "");
                    response.setHeader("LOCATION", getLocation(address));
                    response.setHeader("ST", type);
                    response.setHeader("USN", usn(udn, type));
                    new HTTPUSocket(null).post(packet.getRemoteAddress(), packet.getRemotePort(),
                            response.getStatusLineString() + response.getHeaderString() + "\r\n", address, false);
                }
            }
        }
    }

    /** Announces the device again well before each lease time runs out. */
    private final class Advertiser extends ThreadCore {
        @Override
        public void run() {
            while (isRunnable()) {
                try {
                    Thread.sleep(Math.max(1, leaseTime / 4) * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
                announce("ssdp:alive");
            }
        }
    }

    @Override
    public void httpRequestRecieved(HTTPRequest request) {
        HTTPResponse response = new HTTPResponse();
        String uri = request.getURI();
        if ("GET".equalsIgnoreCase(request.getMethod())) {
            if (uri.equals(DESCRIPTION_PATH)) {
                response.setHeader("Content-Type", "text/xml; charset=\"utf-8\"");
                response.setContent(description());
            } else {
                Service service = null;
                for (Service candidate : services) {
                    if (candidate.scpdUrl.equals(uri)) {
                        service = candidate;
                    }
                }
                try {
                    if (service == null) {
                        throw new IOException("not found");
                    }
                    File scpd = new File(descriptionFile.getParentFile(), service.scpdUrl.replaceFirst("^/+", ""));
                    response.setHeader("Content-Type", "text/xml; charset=\"utf-8\"");
                    response.setContent(new String(Files.readAllBytes(scpd.toPath()), "UTF-8"));
                } catch (IOException e) {
                    response.setStatusCode(404);
                }
            }
            request.post(response);
            return;
        }
        for (Service service : services) {
            if (service.controlUrl.equals(uri) && "POST".equalsIgnoreCase(request.getMethod())) {
                control(service, request, response);
                request.post(response);
                return;
            }
        }
        response.setStatusCode(404);
        request.post(response);
    }

    private void control(Service service, HTTPRequest request, HTTPResponse response) {
        String soapAction = request.getHeaderValue("SOAPACTION").replace("\"", "");
        String actionName = soapAction.substring(soapAction.indexOf('#') + 1);
        Map<String, String> in = new HashMap<>();
        try {
            readSoapArguments(request.getContentString(), actionName, in);
        } catch (Exception e) {
            fault(response, 402, "Invalid Args");
            return;
        }
        response.setHeader("Content-Type", "text/xml; charset=\"utf-8\"");
        if (actionName.equals("QueryStateVariable")) {
            StateVariable variable = service.getStateVariable(in.get("varName"));
            QueryListener listener = queryListener;
            if (variable == null || listener == null || !listener.queryControlReceived(variable)) {
                fault(response, 404, "Invalid Var");
                return;
            }
            response.setContent(envelope("<u:QueryStateVariableResponse xmlns:u=\"urn:schemas-upnp-org:control-1-0\"><return>"
                    + escape(variable.getValue()) + "</return></u:QueryStateVariableResponse>"));
            return;
        }
        Action declared = service.getAction(actionName);
        if (declared == null) {
            fault(response, 401, "Invalid Action");
            return;
        }
        Action action = new Action(declared, request.getRemoteAddress());
        for (Argument argument : action.getArgumentList()) {
            if (argument.isInDirection() && in.containsKey(argument.getName())) {
                argument.setValue(in.get(argument.getName()));
            }
        }
        ActionListener listener = actionListener;
        if (listener == null || !listener.actionControlReceived(action)) {
            fault(response, 501, "Action Failed");
            return;
        }
        StringBuilder out = new StringBuilder("<u:" + actionName + "Response xmlns:u=\"" + service.serviceType + "\">");
        for (Argument argument : action.getArgumentList()) {
            if (argument.isOutDirection()) {
                out.append('<').append(argument.getName()).append('>').append(escape(argument.getValue()))
                        .append("</").append(argument.getName()).append('>');
            }
        }
        out.append("</u:").append(actionName).append("Response>");
        response.setContent(envelope(out.toString()));
    }

    /** The children of the body's action element, by local name. */
    private static void readSoapArguments(String body, String actionName, Map<String, String> out) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(body));
        int depth = -1;
        String current = null;
        StringBuilder text = new StringBuilder();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String local = parser.getName() == null ? null : parser.getName().substring(parser.getName().indexOf(':') + 1);
            if (event == XmlPullParser.START_TAG) {
                if (depth < 0 && actionName.equals(local)) {
                    depth = parser.getDepth();
                } else if (depth > 0 && parser.getDepth() == depth + 1) {
                    current = local;
                    text.setLength(0);
                }
            } else if (event == XmlPullParser.TEXT && current != null) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG && current != null && current.equals(local)) {
                out.put(current, text.toString());
                current = null;
            }
        }
    }

    private static void fault(HTTPResponse response, int code, String description) {
        response.setStatusCode(500);
        response.setHeader("Content-Type", "text/xml; charset=\"utf-8\"");
        response.setContent(envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code + "</errorCode>"
                + "<errorDescription>" + description + "</errorDescription></UPnPError></detail></s:Fault>"));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + body + "</s:Body></s:Envelope>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String description() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>");
        sb.append("<deviceType>").append(escape(deviceType)).append("</deviceType>");
        sb.append("<friendlyName>").append(escape(friendlyName)).append("</friendlyName>");
        sb.append("<manufacturer>").append(escape(manufacturer)).append("</manufacturer>");
        sb.append("<modelName>").append(escape(modelName)).append("</modelName>");
        sb.append("<UDN>").append(escape(udn)).append("</UDN><serviceList>");
        for (Service service : services) {
            sb.append("<service><serviceType>").append(service.serviceType).append("</serviceType><serviceId>")
                    .append(service.serviceId).append("</serviceId><SCPDURL>").append(service.scpdUrl)
                    .append("</SCPDURL><controlURL>").append(service.controlUrl).append("</controlURL><eventSubURL>")
                    .append(service.eventSubUrl).append("</eventSubURL></service>");
        }
        return sb.append("</serviceList></device></root>").toString();
    }
}
