// Stand-in for the app's SOAP backend (the *.example hosts). Not part of the app.
// Run from the repo root with the JDK single-file launcher:  java stubs/server/SoapServer.java stubs/server/seed.txt
// Serves 127.0.0.1:8086 and 127.0.0.1:80 (every path) from one in-memory store filled from the seed file.
// It dispatches on the local name of the SOAP Body's first element and answers .NET style
// <OpResponse xmlns="http://tempuri.org/"><OpResult>...</OpResult></OpResponse>; lists are <NewDataSet><Table> rows.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapServer {
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    static final String[] DRUG_COLS = {"drugid", "NameofMedicine", "CompanyName", "TypeofMedicine", "Component1", "Content1",
            "Component2", "Content2", "Component3", "Content3", "Paking", "MRPRate", "newcol", "ComId", "CompanyShortName", "pincode"};
    static final String[] FIRM_COLS = {"NameFirm_Hospital", "CP_FirstName", "CP_LastName", "Address", "MobileNo1", "FirmType",
            "Latitute", "Longitute"};
    static final String[] APPT_COLS = {"pincode", "docname", "P_Firstname", "P_Lastname", "P_Mobileno", "P_ProblemType",
            "P_Problem", "AppDateTime", "P_age", "P_gender"};

    // ---- the store (guarded by the class lock: both servers share it) ----
    static final Map<String, String[]> companies = new HashMap<>();          // ComId -> {name, short, pincode}
    static final Map<String, Map<String, String>> drugs = new TreeMap<>(Comparator.comparingInt(Integer::parseInt)); // drugid -> row + "changed"
    static final Map<String, Map<String, String>> firms = new LinkedHashMap<>(); // mobile -> registration (ALLAppsRegistration names)
    static final Map<String, String> passwords = new HashMap<>();            // mobile -> password, made once
    static final Map<String, LinkedHashSet<String>> stores = new HashMap<>(); // owner -> "drugid*ComId"
    static final List<Map<String, String>> agencies = new ArrayList<>(), orders = new ArrayList<>(),
            products = new ArrayList<>(), appointments = new ArrayList<>();
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws Exception {
        loadSeed(Path.of(args.length > 0 ? args[0] : "stubs/server/seed.txt"));
        for (int port : new int[] {8086, 80}) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
                s.createContext("/", SoapServer::handle);
                s.start();
                System.out.println("SOAP stand-in listening on 127.0.0.1:" + port);
            } catch (java.io.IOException e) {
                System.out.println("SOAP stand-in: cannot listen on port " + port + ": " + e);
            }
        }
    }

    static void loadSeed(Path p) throws Exception {
        for (String line : Files.readAllLines(p, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.trim().startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            int want = switch (f[0]) { case "company" -> 5; case "drug" -> 14; case "firm" -> 13; case "store" -> 3; default -> -1; };
            if (f.length != want) throw new IllegalArgumentException("seed: unknown record or wrong field count: " + line);
            switch (f[0]) {
                case "company" -> companies.put(f[1], new String[] {f[2], f[3], f[4]});
                case "drug" -> {
                    Map<String, String> d = new HashMap<>();
                    String[] names = {"drugid", "NameofMedicine", "ComId", "TypeofMedicine", "Component1", "Content1", "Component2",
                            "Content2", "Component3", "Content3", "Paking", "MRPRate", "changed"};
                    for (int i = 0; i < names.length; i++) d.put(names[i], f[i + 1]);
                    drugs.put(f[1], d);
                }
                case "firm" -> {
                    Map<String, String> r = new HashMap<>();
                    String[] names = {"AppMobileNo", "typeOfUse_Id", "firmName", "firstName", "lastName", "address", "pincode",
                            "state", "district", "Village", "latitude", "longitude"};
                    for (int i = 0; i < names.length; i++) r.put(names[i], f[i + 1]);
                    firms.put(f[1], r);
                }
                case "store" -> stores.put(f[1], pairs(f[2]));
                default -> throw new IllegalArgumentException();
            }
        }
        System.out.println("seed: " + companies.size() + " companies, " + drugs.size() + " drugs, " + firms.size() + " firms, "
                + stores.size() + " stores");
    }

    // ---- HTTP / SOAP ----
    static void handle(HttpExchange ex) throws java.io.IOException {
        int status = 200;
        String body;
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                body = fault("soap:Client", "POST a SOAP 1.1 envelope");
                status = 500;
            } else {
                Element op = operation(in);
                String name = op.getLocalName().trim();
                Map<String, String> p = new HashMap<>();
                for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (!(n instanceof Element e)) continue;
                    boolean nil = "true".equals(e.getAttributeNS(XSI, "nil").trim()) || "1".equals(e.getAttributeNS(XSI, "nil").trim());
                    p.put(e.getLocalName().trim(), nil ? null : e.getTextContent().trim());
                }
                String result;
                synchronized (SoapServer.class) { result = dispatch(name, p); }
                System.out.println(name + " " + p.keySet() + " -> " + (result == null ? "fault" : result.length() + " chars"));
                if (result == null) {
                    body = fault("soap:Client", "Unknown operation: " + name);
                    status = 500;
                } else {
                    body = envelope("<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + result + "</" + name
                            + "Result></" + name + "Response>");
                }
            }
        } catch (Exception e) {
            body = fault("soap:Client", "Bad request: " + e);
            status = 500;
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static Element operation(byte[] in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        f.setExpandEntityReferences(false);
        javax.xml.parsers.DocumentBuilder db = f.newDocumentBuilder();
        db.setErrorHandler(new org.xml.sax.helpers.DefaultHandler() {   // report through the fault, not stderr
            @Override public void fatalError(org.xml.sax.SAXParseException e) throws org.xml.sax.SAXException { throw e; }
        });
        Element env = db.parse(new ByteArrayInputStream(in)).getDocumentElement();
        for (Node n = env.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element b && "Body".equals(b.getLocalName()))
                for (Node c = b.getFirstChild(); c != null; c = c.getNextSibling())
                    if (c instanceof Element op) return op;
        throw new IllegalArgumentException("no operation in soap:Body");
    }

    static String envelope(String inner) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + inner + "</soap:Body></soap:Envelope>";
    }

    static String fault(String code, String msg) {
        return envelope("<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + esc(msg) + "</faultstring></soap:Fault>");
    }

    static String esc(String s) {
        if (s == null) return "";
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray())
            switch (c) {
                case '&' -> b.append("&amp;");
                case '<' -> b.append("&lt;");
                case '>' -> b.append("&gt;");
                case '"' -> b.append("&quot;");
                case '\'' -> b.append("&apos;");
                default -> b.append(c);
            }
        return b.toString();
    }

    /** Rows as <NewDataSet><Table><col>value</col>...</Table>...</NewDataSet>. */
    static String table(List<Map<String, String>> rows, String... cols) {
        StringBuilder b = new StringBuilder("<NewDataSet>");
        for (Map<String, String> r : rows) {
            b.append("<Table>");
            for (String c : cols) b.append('<').append(c).append('>').append(esc(r.get(c))).append("</").append(c).append('>');
            b.append("</Table>");
        }
        return b.append("</NewDataSet>").toString();
    }

    // ---- operations ----
    static String dispatch(String op, Map<String, String> p) {
        switch (op) {
            case "ALLAppsRegistration": {
                // AppRegistrationeEzeeDrug sends the same registration under older field names.
                String[][] older = {{"MobileNo", "AppMobileNo"}, {"Fname", "firstName"}, {"Lname", "lastName"},
                        {"FirmName", "firmName"}, {"FirmType", "typeOfUse_Id"}, {"Pincode", "pincode"}, {"EmailId", "eMailId"},
                        {"ReferencemobileNo", "RefmobileNo"}, {"Latitute", "latitude"}, {"Longitute", "longitude"}};
                for (String[] n : older) if (p.containsKey(n[0])) p.putIfAbsent(n[1], p.remove(n[0]));
                String mobile = v(p, "AppMobileNo");
                if (mobile.isEmpty()) return "0";
                Map<String, String> r = firms.computeIfAbsent(mobile, k -> new HashMap<>());
                p.forEach((k, val) -> { if (val != null) r.put(k, val); });
                r.put("AppMobileNo", mobile);
                return "1";
            }
            case "ReturnPassMobile": {
                String mobile = v(p, "Mobileno");
                if (mobile.isEmpty() || !firms.containsKey(mobile)) return "";
                String pass = passwords.computeIfAbsent(mobile, k -> String.format("%08d", random.nextInt(100_000_000)));
                return "1*" + esc(mobile) + "*" + pass;
            }
            case "AgencyRegistration": agencies.add(p); return "1";
            case "AddPurchaseOrder1": case "AddExpiryOrder2": case "GeneralOrder": {
                Map<String, String> o = new HashMap<>(p);
                o.put("operation", op);
                orders.add(o);
                return "1";
            }
            case "AddProduct": products.add(p); return "1";
            case "UploadDrug": {
                String owner = v(p, "ownerNo");
                LinkedHashSet<String> s = pairs(p.get("drugIdCompId"));
                stores.put(owner, s);
                return s.size() + "*" + esc(owner);
            }
            case "DownloadDrug": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (String pair : stores.getOrDefault(v(p, "ownerNo"), new LinkedHashSet<>())) {
                    String[] dc = pair.split("\\*");
                    rows.add(Map.of("drugid", dc[0], "ComId", dc[1]));
                }
                return table(rows, "drugid", "ComId");
            }
            case "Download3043DrugCompany": return table(drugRows(null), DRUG_COLS);
            case "DrugUpdate": return table(drugRows(date(p.get("DrugDate"))), DRUG_COLS);
            case "MobileAd": {
                String type = v(p, "firmType"), taluka = v(p, "taluka");
                boolean anyType = type.isEmpty() || type.equals("0") || !type.matches("\\d+");
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> r : firms.values())
                    if (!taluka.isEmpty() && taluka.equalsIgnoreCase(v(r, "Village")) && !v(r, "firmName").isEmpty()
                            && (anyType || type.equals(firmType(r)))) rows.add(firmRow(r));
                return table(rows, FIRM_COLS);
            }
            case "ShowDealer": {
                String district = v(p, "id");
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> r : firms.values())
                    if (firmType(r).equals("4") && !district.isEmpty() && district.equals(v(r, "district"))) rows.add(firmRow(r));
                return table(rows, FIRM_COLS);
            }
            case "searchdoctor": {
                String pin = v(p, "pincode"), taluka = v(p, "taluka");
                if (pin.isEmpty() && taluka.isEmpty() && p.containsKey("mobileNo"))   // PatientsSearchXMLProcess's use of this name
                    return table(patientsOf(v(p, "mobileNo")), APPT_COLS);
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> r : firms.values()) {
                    String t = firmType(r);
                    boolean here = (!pin.isEmpty() && pin.equals(v(r, "pincode")))
                            || (!taluka.isEmpty() && taluka.equalsIgnoreCase(v(r, "Village")));
                    if (here && (t.equals("2") || t.equals("3") || t.equals("4"))) rows.add(firmRow(r));
                }
                return table(rows, FIRM_COLS);
            }
            case "searchDrugbyPincode": {
                String drug = v(p, "drugid"), com = v(p, "companyId"), pin = v(p, "pincode");
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> r : firms.values()) {
                    if (!firmType(r).equals("3") || pin.isEmpty() || !pin.equals(v(r, "pincode"))) continue;
                    boolean holds = false;
                    for (String pair : stores.getOrDefault(v(r, "AppMobileNo"), new LinkedHashSet<>())) {
                        String[] dc = pair.split("\\*");
                        holds |= dc[0].equals(drug) && (com.isEmpty() || !com.matches("\\d+") || dc[1].equals(com));
                    }
                    if (holds) rows.add(Map.of("FirmName", v(r, "firmName"), "Name", (v(r, "firstName") + " " + v(r, "lastName")).trim(),
                            "MobileNo1", v(r, "AppMobileNo"), "Address", v(r, "address")));
                }
                return table(rows, "FirmName", "Name", "MobileNo1", "Address");
            }
            case "Search_Companywise": {   // firms of that type whose uploaded store holds a drug of that company
                String type = v(p, "ddltype"), company = v(p, "FilterData");
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> r : firms.values()) {
                    boolean holds = false;
                    for (String pair : stores.getOrDefault(v(r, "AppMobileNo"), new LinkedHashSet<>())) {
                        String[] c = companies.get(pair.split("\\*")[1]);
                        holds |= c != null && c[1].equalsIgnoreCase(company);
                    }
                    boolean here = true;
                    for (String[] n : new String[][] {{"State", "state"}, {"district", "district"}, {"pincode", "pincode"}})
                        here &= v(p, n[0]).isEmpty() || v(p, n[0]).equals(v(r, n[1]));
                    if (holds && here && type.equals(firmType(r))) rows.add(firmRow(r));
                }
                return table(rows, FIRM_COLS);
            }
            case "docappointment": appointments.add(p); return "1";
            case "searchPatients": return table(patientsOf(v(p, "mobileNo")), APPT_COLS);
            case "InputSratchcode": return "2";   // licence check: always refused (scratchCode treats only "1" as success)
            default: return null;
        }
    }

    static String v(Map<String, String> m, String k) {
        String s = m.get(k);
        return s == null ? "" : s.trim();
    }

    static String firmType(Map<String, String> r) {
        String t = v(r, "typeOfUse_Id");
        return t.matches("\\d+") ? String.valueOf(Integer.parseInt(t)) : "0";
    }

    static Map<String, String> firmRow(Map<String, String> r) {
        Map<String, String> m = new HashMap<>();
        m.put("NameFirm_Hospital", v(r, "firmName"));
        m.put("CP_FirstName", v(r, "firstName"));
        m.put("CP_LastName", v(r, "lastName"));
        m.put("Address", v(r, "address"));
        m.put("MobileNo1", v(r, "AppMobileNo"));
        m.put("FirmType", firmType(r));
        m.put("Latitute", v(r, "latitude"));
        m.put("Longitute", v(r, "longitude"));
        return m;
    }

    static LinkedHashSet<String> pairs(String s) {
        LinkedHashSet<String> out = new LinkedHashSet<>();
        if (s == null) return out;
        for (String pair : s.split(",")) {
            String[] dc = pair.trim().split("\\*");
            if (dc.length == 2 && dc[0].trim().matches("\\d+") && dc[1].trim().matches("\\d+"))
                out.add(Integer.parseInt(dc[0].trim()) + "*" + Integer.parseInt(dc[1].trim()));
        }
        return out;
    }

    /** Drug rows changed after the date (all when since is null). */
    static List<Map<String, String>> drugRows(LocalDate since) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> d : drugs.values()) {
            if (since != null && !LocalDate.parse(d.get("changed")).isAfter(since)) continue;
            Map<String, String> r = new HashMap<>(d);
            String[] c = companies.getOrDefault(d.get("ComId"), new String[] {"", "", ""});
            r.put("CompanyName", d.get("ComId"));   // the app keeps the ComId in Drug_Table_1.company_name
            r.put("CompanyShortName", c[1]);
            r.put("pincode", c[2]);
            r.put("newcol", d.get("changed"));
            rows.add(r);
        }
        return rows;
    }

    /** yyyy-MM-dd (a time after it is ignored); also dd-MM-yyyy, dd/MM/yyyy, yyyy/MM/dd. Blank, nil or unreadable: null. */
    static LocalDate date(String s) {
        if (s == null || s.isBlank()) return null;
        s = s.trim();
        for (String fmt : new String[] {"yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy/MM/dd"}) {
            try {
                return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s, DateTimeFormatter.ofPattern(fmt));
            } catch (Exception ignored) { }
        }
        try { return LocalDate.parse(s, DateTimeFormatter.ofPattern("yyyy-M-d")); } catch (Exception ignored) { }
        return null;
    }

    /**
     * Appointments booked (docappointment) with the doctor registered under this mobile. DoctorAppointement's spinner shows
     * a Retailer row's CP_FirstName and sends it as docname, with the pincode field (the searched pincode) as pincode: an
     * appointment matches when docname equals the doctor's first name (or "first last", or the firm name; case ignored) and
     * its pincode is the doctor's pincode or blank.
     */
    static List<Map<String, String>> patientsOf(String mobile) {
        List<Map<String, String>> rows = new ArrayList<>();
        Map<String, String> doc = firms.get(mobile);
        if (doc == null) return rows;
        Set<String> names = new HashSet<>();
        for (String n : new String[] {v(doc, "firstName"), (v(doc, "firstName") + " " + v(doc, "lastName")).trim(), v(doc, "firmName")})
            if (!n.isEmpty()) names.add(n.toLowerCase(Locale.ROOT));
        for (Map<String, String> a : appointments) {
            String pin = v(a, "pincode");
            if (names.contains(v(a, "docname").toLowerCase(Locale.ROOT)) && (pin.isEmpty() || pin.equals(v(doc, "pincode")))) {
                rows.add(a);
            }
        }
        return rows;
    }
}
