// Stands in for the SOAP sign-in services OtpService.asmx (GetOtp, CheckOtp) and DownloadData.asmx (DCFromId):
// an HTTP listener on 127.0.0.1 that reads SOAP 1.1 requests (namespace http://tempuri.org/) and answers in the
// .NET style. GetOtp makes a one-time code and "sends the SMS" by appending "<p1> <code>" to the file named by
// support.sms.file (default target/sms.txt); DCFromId copies a master Customer row into custmast over jTDS.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Serves GetOtp, CheckOtp and DCFromId over a loopback HTTP server. handle parses the posted
 * envelope namespace-aware, takes the first element of the Body and checks its namespace and name
 * against the methods allowed for that path. It collects that element's child elements into a
 * name-to-text map and wraps the method's result in a Response/Result pair, or any exception's
 * message in a soap:Fault with status 500. The codes map keeps only the last code issued per p1
 * and is shared by all requests, so CheckOtp succeeds only after a GetOtp for the same p1, and
 * keeps succeeding until a newer GetOtp replaces that code.
 */
public class SoapStandIn {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NS = "http://tempuri.org/";
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    static final SecureRandom random = new SecureRandom();

    /** Starts the listener (port 0: a free port) and answers the port it listens on. */
    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/OtpService.asmx", e -> handle(e, Arrays.asList("GetOtp", "CheckOtp")));
        server.createContext("/DownloadData.asmx", e -> handle(e, Arrays.asList("DCFromId")));
        server.start();
        return server.getAddress().getPort();
    }

    static void handle(HttpExchange exchange, List<String> methods) throws IOException {
        int status = 200;
        String answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) throw new IllegalArgumentException("POST a SOAP 1.1 request");
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder builder = f.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            Element body = child(builder.parse(exchange.getRequestBody()).getDocumentElement(), ENV, "Body");
            Element call = body == null ? null : firstElement(body.getFirstChild());
            if (call == null || !NS.equals(call.getNamespaceURI()) || !methods.contains(call.getLocalName()))
                throw new IllegalArgumentException("Unknown method");
            Map<String, String> args = new HashMap<>();
            for (Element a = firstElement(call.getFirstChild()); a != null; a = firstElement(a.getNextSibling()))
                args.put(a.getLocalName(), a.getTextContent());
            String method = call.getLocalName();
            String result = method.equals("GetOtp") ? getOtp(args.get("p1"))
                    : method.equals("CheckOtp") ? String.valueOf(args.get("p3") != null && args.get("p3").equals(codes.get(args.get("p1"))))
                    : dcFromId(args.get("custID"));
            answer = "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>" + escape(result)
                    + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            answer = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }

    static synchronized String getOtp(String customer) throws IOException {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(customer, code);
        File sms = new File(System.getProperty("support.sms.file", "target/sms.txt"));
        if (sms.getAbsoluteFile().getParentFile() != null) sms.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer w = new FileWriter(sms, true)) {
            w.write(customer + " " + code + "\n");
        }
        return "SUCCESS";
    }

    /** Copies the master Customer row of the id as typed (e.g. PL-1-0003) into custmast; answers the rows copied. */
    static String dcFromId(String custId) throws Exception {
        if (custId == null || custId.length() < 7) return "0";
        int prefix = Arrays.asList("PL", "KS", "DS", "PC").indexOf(custId.substring(0, 2).toUpperCase()) + 1;
        int masterId;
        try {
            masterId = Integer.parseInt(custId.substring(custId.length() - 4)) + prefix * 10000000;
        } catch (NumberFormatException e) {
            return "0";
        }
        Class.forName("net.sourceforge.jtds.jdbc.Driver");
        try (Connection master = DriverManager.getConnection("jdbc:jtds:sqlserver://"
                + System.getProperty("support.db.server", "dbserver.support.example:1433")
                + ";databaseName=elDbSrvrData20;user=dbadmin@dbserver;password=YOUR_DB_PASSWORD;");
             Connection support = DriverManager.getConnection("jdbc:jtds:sqlserver://"
                + System.getProperty("support.sql.host", "203.0.113.10")
                + ";databaseName=aiadmin_AIERP_1;user=YOUR_DB_USER;password=YOUR_DB_PASSWORD;");
             PreparedStatement find = master.prepareStatement("select CustCode, CustName, City, Mobile, Email, pcode,"
                + " InstDate, EndDate from Customer where Custid = ?");
             PreparedStatement known = support.prepareStatement("select count(*) from custmast where custid = ?")) {
            find.setInt(1, masterId);
            known.setString(1, custId);
            try (ResultSet c = find.executeQuery(); ResultSet k = known.executeQuery()) {
                if (!c.next() || !k.next() || k.getInt(1) > 0) return "0";
                try (PreparedStatement insert = support.prepareStatement("insert into custmast (custid, code, custname,"
                        + " cityname, mobile, email, pcode, instdate, fsenddt) values (?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
                    insert.setString(1, custId);
                    for (int i = 1; i <= 8; i++) insert.setObject(i + 1, c.getObject(i));
                    return String.valueOf(insert.executeUpdate());
                }
            }
        }
    }

    static Element child(Element parent, String ns, String name) {
        for (Element e = firstElement(parent.getFirstChild()); e != null; e = firstElement(e.getNextSibling()))
            if (ns.equals(e.getNamespaceURI()) && name.equals(e.getLocalName())) return e;
        return null;
    }

    static Element firstElement(Node n) {
        while (n != null && !(n instanceof Element)) n = n.getNextSibling();
        return (Element) n;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
