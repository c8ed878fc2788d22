/*
 * Stand-in for SQL Server: the two databases the app reaches through jTDS (aiadmin_AIERP_1 and
 * elDbSrvrData20). A small TDS 7.1 listener on 127.0.0.1 that answers what jTDS 1.3.1 sends (pre-login,
 * login, SQL batches and the sp_prepare / sp_execute / sp_executesql / sp_prepexec / sp_unprepare calls of
 * its prepared statements) and hands every statement on to an in-memory H2 database in MODE=MSSQLServer,
 * one per databaseName, created from /schema/<db>.sql (class path) and stubs/standin/sample-<db>.sql.
 */
package standin;

import java.io.*;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.*;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SqlServerStandIn {
    static final String[] DATABASES = {"aiadmin_AIERP_1", "elDbSrvrData20"};
    static final String PORT_PROPERTY = "support.standin.sql.port";
    static final String[] PROCS = {null, "sp_cursor", "sp_cursoropen", "sp_cursorprepare", "sp_cursorexecute",
            "sp_cursorprepexec", "sp_cursorunprepare", "sp_cursorfetch", "sp_cursoroption", "sp_cursorclose",
            "sp_executesql", "sp_prepare", "sp_execute", "sp_prepexec", "sp_prepexecrpc", "sp_unprepare"};
    /** SQL_Latin1_General_CP1_CI_AS: LCID 0x0409, sort id 52. */
    static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34};
    static final LocalDate BASE = LocalDate.of(1900, 1, 1);
    private static ServerSocket server;

    private SqlServerStandIn() {
    }

    /** Starts the listener on 127.0.0.1 (port 0: a free port) with fresh databases; returns the bound port. */
    public static synchronized int start(int port) {
        if (server != null) return server.getLocalPort();
        try {
            server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getLocalPort()));
        reset();
        daemon(() -> {
            while (true) {
                Socket socket = server.accept();
                daemon(new Session(socket)::run);
            }
        });
        return server.getLocalPort();
    }

    /**
     * Drops and recreates both databases from the schema and the sample data. Where the listener runs under
     * another class loader (Robolectric), its databases are reached through the listener itself.
     */
    public static synchronized void reset() {
        String port = System.getProperty(PORT_PROPERTY);
        for (String db : DATABASES) {
            try (Connection c = server == null && port != null ? jtds(port, db) : h2(db);
                 Statement st = c.createStatement()) {
                st.execute("DROP ALL OBJECTS");
                try (InputStream schema = SqlServerStandIn.class.getResourceAsStream("/schema/" + db + ".sql")) {
                    for (String sql : split(new String(schema.readAllBytes(), StandardCharsets.UTF_8))) st.execute(sql);
                }
                File sample = new File("stubs/standin/sample-" + db + ".sql");
                if (sample.exists()) {
                    for (String sql : split(Files.readString(sample.toPath()))) st.execute(sql);
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot set up database " + db, e);
            }
        }
    }

    static Connection h2(String db) throws SQLException {
        return new org.h2.Driver().connect("jdbc:h2:mem:" + db + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1"
                + ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE", new Properties());
    }

    static Connection jtds(String port, String db) throws Exception {
        Class.forName("net.sourceforge.jtds.jdbc.Driver");
        return DriverManager.getConnection("jdbc:jtds:sqlserver://127.0.0.1:" + port + ";databaseName=" + db
                + ";user=sa;password=sa;");
    }

    /** Splits a script into statements on the semicolons outside quotes, dropping "--" comments. */
    static List<String> split(String script) {
        List<String> out = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < script.length(); i++) {
            char ch = script.charAt(i);
            if (!quoted && ch == '-' && script.startsWith("--", i)) {
                while (i < script.length() && script.charAt(i) != '\n') i++;
                continue;
            }
            if (ch == '\'') quoted = !quoted;
            if (!quoted && ch == ';') {
                if (!sb.toString().isBlank()) out.add(sb.toString().trim());
                sb.setLength(0);
            } else {
                sb.append(ch);
            }
        }
        if (!sb.toString().isBlank()) out.add(sb.toString().trim());
        return out;
    }

    interface Job {
        void run() throws Exception;
    }

    static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception ignored) {
                // the client went away
            }
        }, "sqlserver-standin");
        t.setDaemon(true);
        t.start();
    }

    /** One client connection: reads TDS messages and answers each with a token stream. */
    static final class Session {
        static final Pattern SESSION_LINE = Pattern.compile(
                "(?i)\\s*(SET\\s.*|SELECT\\s+@@\\w+|IF\\s+@@TRANCOUNT\\s*>\\s*0\\s+(COMMIT|ROLLBACK)(\\s+TRAN\\w*)?|(COMMIT|ROLLBACK)(\\s+TRAN\\w*)?)\\s*");
        static final Pattern GENERATED_KEYS = Pattern.compile("(?is)(.*?)\\s+(SELECT\\s+SCOPE_IDENTITY\\(\\)\\s+AS\\s+\\w+)\\s*");
        static final Pattern PARAM = Pattern.compile("'(?:[^']|'')*'|\\[[^]]*]|@P(\\d+)");
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;
        final ByteArrayOutputStream tokens = new ByteArrayOutputStream();
        final Map<Integer, String> prepared = new HashMap<>();
        ByteBuffer msg;
        Connection h2;
        int packetSize = 4096;
        int packetId;
        int handles;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new BufferedOutputStream(socket.getOutputStream());
        }

        void run() throws Exception {
            try (Socket s = socket) {
                while (true) {
                    int type = readMessage();
                    switch (type) {
                        case 0x12: preLogin(); break;
                        case 0x10: login(); break;
                        case 0x01: batch(text(msg.remaining())); break;
                        case 0x03: rpc(); break;
                        case 0x06: done(0xFD, 0x20, 0, 0); break;
                        // Any other packet type, such as a transaction manager request, gets error
                        // 50000 here, whereas SQL Server carries those requests out.
                        default: error(50000, "TDS packet type " + type + " is not supported"); done(0xFD, 2, 0, 0);
                    }
                    flush();
                }
            } finally {
                if (h2 != null) h2.close();
            }
        }

        int readMessage() throws IOException {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            int type;
            int status;
            do {
                type = in.readUnsignedByte();
                status = in.readUnsignedByte();
                int length = in.readUnsignedShort();
                in.readFully(new byte[4]);
                byte[] payload = new byte[length - 8];
                in.readFully(payload);
                data.write(payload);
            } while ((status & 1) == 0);
            msg = ByteBuffer.wrap(data.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            return type;
        }

        void flush() throws IOException {
            byte[] all = tokens.toByteArray();
            tokens.reset();
            int pos = 0;
            do {
                int n = Math.min(packetSize - 8, all.length - pos);
                boolean last = pos + n == all.length;
                out.write(new byte[]{4, (byte) (last ? 1 : 0), (byte) ((n + 8) >> 8), (byte) (n + 8), 0, 51,
                        (byte) ++packetId, 0});
                out.write(all, pos, n);
                pos += n;
            } while (pos < all.length);
            out.flush();
        }

        // ---- requests

        void preLogin() {
            // VERSION (10.0.1600) and ENCRYPTION = 2 (not supported), data in the order of the entries
            b(0); s16be(11); s16be(6);
            b(1); s16be(17); s16be(1);
            b(0xFF);
            tokens.writeBytes(new byte[]{10, 0, 0x06, 0x40, 0, 0, 2});
        }

        /**
         * The login record's user name and password are never read, so any credentials are
         * accepted, unlike SQL Server, which authenticates them.
         */
        void login() throws SQLException {
            int version = msg.getInt(4);
            int requested = msg.getInt(8); // 0: the server's default
            packetSize = requested == 0 ? 4096 : Math.max(512, Math.min(32767, requested));
            String db = string(msg.getShort(68) & 0xFFFF, msg.getShort(70) & 0xFFFF);
            if (!Arrays.asList(DATABASES).contains(db)) {
                error(4060, "Cannot open database \"" + db + "\" requested by the login. The login failed.");
                done(0xFD, 2, 0, 0);
                return;
            }
            h2 = h2(db);
            envChange(1, db, "master");
            b(0xE3); s16(8); b(7); b(5); tokens.writeBytes(COLLATION); b(0);
            String prog = "Microsoft SQL Server";
            b(0xAD); s16(10 + 2 * prog.length()); b(1);
            b(version >>> 24); b(version >> 16); b(version >> 8); b(version);
            bVarChar(prog); tokens.writeBytes(new byte[]{10, 0, 0x06, 0x40});
            envChange(4, String.valueOf(packetSize), "4096");
            done(0xFD, 0, 0, 0);
        }

        void batch(String sql) throws SQLException {
            List<String> lines = new ArrayList<>();
            for (String line : sql.split("\\r?\\n")) if (!line.isBlank()) lines.add(line.trim());
            if (lines.isEmpty() || !lines.stream().allMatch(l -> SESSION_LINE.matcher(l).matches())) {
                execute(sql, Collections.emptyList(), 0xFD, 0);
                return;
            }
            // the session statements jTDS sends on its own, answered as SQL Server would
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i).toUpperCase(Locale.ROOT);
                int more = i < lines.size() - 1 ? 1 : 0;
                if (line.startsWith("SELECT @@")) {
                    String var = line.substring(9).trim();
                    // @@SPID is always 51, and @@TRANCOUNT is only 0 or 1, taken from H2's
                    // autocommit flag; SQL Server reports the real session id and the nesting
                    // depth of open transactions. Any other variable answers NULL here.
                    Object value = var.equals("MAX_PRECISION") ? 38 : var.equals("TRANCOUNT") ? (h2.getAutoCommit() ? 0 : 1)
                            : var.equals("SPID") ? 51 : var.equals("VERSION") ? "Microsoft SQL Server 2008 (SQL Server stand-in)" : null;
                    b(0x81); s16(1); s16(0); s16(1);
                    if (value instanceof Integer) { b(0x26); b(4); } else { b(0xE7); s16(8000); tokens.writeBytes(COLLATION); }
                    bVarChar("");
                    b(0xD1); value(value instanceof Integer ? Types.INTEGER : Types.NVARCHAR, value);
                    done(0xFD, 0x10 | more, 0xC1, 1);
                    continue;
                }
                if (line.startsWith("SET IMPLICIT_TRANSACTIONS")) h2.setAutoCommit(line.endsWith("OFF"));
                else if (line.contains("COMMIT")) h2.commit();
                else if (line.contains("ROLLBACK")) h2.rollback();
                done(0xFD, more, 0, 0);
            }
        }

        void rpc() throws IOException, SQLException {
            int len = msg.getShort() & 0xFFFF;
            String proc = len == 0xFFFF ? PROCS[msg.getShort()] : text(2 * len);
            msg.getShort(); // option flags
            List<Object> params = new ArrayList<>();
            while (msg.hasRemaining()) {
                text(2 * (msg.get() & 0xFF)); // parameter name
                msg.get(); // status flags
                params.add(readValue());
            }
            switch (proc.toLowerCase(Locale.ROOT)) {
                case "sp_prepare":
                    prepared.put(++handles, (String) params.get(2));
                    returnStatus(0); returnValue(handles); done(0xFE, 0, 0, 0);
                    break;
                case "sp_execute": {
                    String sql = prepared.get(((Number) params.get(0)).intValue());
                    if (sql == null) { error(8179, "Could not find prepared statement with handle " + params.get(0) + "."); done(0xFE, 2, 0, 0); break; }
                    execute(sql, params.subList(1, params.size()), 0xFF, 1);
                    returnStatus(0); done(0xFE, 0, 0, 0);
                    break;
                }
                case "sp_executesql":
                    execute((String) params.get(0), params.subList(2, params.size()), 0xFF, 1);
                    returnStatus(0); done(0xFE, 0, 0, 0);
                    break;
                case "sp_prepexec":
                    prepared.put(++handles, (String) params.get(2));
                    execute((String) params.get(2), params.subList(3, params.size()), 0xFF, 1);
                    returnStatus(0); returnValue(handles); done(0xFE, 0, 0, 0);
                    break;
                case "sp_unprepare":
                    prepared.remove(((Number) params.get(0)).intValue());
                    returnStatus(0); done(0xFE, 0, 0, 0);
                    break;
                // Only the prepare and execute procedures are carried out. The sp_cursor
                // procedures named in PROCS, and every other procedure, get error 2812 here,
                // whereas SQL Server runs them.
                default:
                    error(2812, "Could not find stored procedure '" + proc + "'.");
                    done(0xFE, 2, 0, 0);
            }
        }

        /**
         * Runs a statement on H2 ("@Pn" of jTDS back to "?"), answering rows or its update count; the
         * "SELECT SCOPE_IDENTITY() AS ..." that jTDS appends for generated keys runs as a statement of its own.
         */
        void execute(String sql, List<Object> params, int doneToken, int more) throws SQLException {
            Matcher keys = GENERATED_KEYS.matcher(sql);
            if (keys.matches()) {
                execute(keys.group(1), params, doneToken, 1);
                sql = keys.group(2);
            }
            StringBuilder h2Sql = new StringBuilder();
            List<Object> binds = new ArrayList<>();
            Matcher m = PARAM.matcher(sql);
            while (m.find()) {
                if (m.group(1) == null) continue;
                binds.add(params.get(Integer.parseInt(m.group(1))));
                m.appendReplacement(h2Sql, "?");
            }
            m.appendTail(h2Sql);
            try (PreparedStatement ps = h2.prepareStatement(h2Sql.toString())) {
                for (int i = 0; i < binds.size(); i++) ps.setObject(i + 1, binds.get(i));
                if (ps.execute()) {
                    rows(ps.getResultSet(), doneToken, more);
                } else {
                    done(doneToken, 0x10 | more, 0xC3, ps.getUpdateCount());
                }
            } catch (SQLException e) {
                String text = e.getMessage();
                // Every H2 failure except a unique-key violation is reported as error 50000 with
                // H2's own message, so clients see numbers other than SQL Server's specific error
                // numbers.
                error(e.getErrorCode() == 23505 ? 2627 : 50000, text.length() > 2000 ? text.substring(0, 2000) : text);
                done(doneToken, 2 | more, 0, 0);
            }
        }

        // ---- values in: RPC parameters as jTDS writes them

        Object readValue() throws IOException {
            int type = msg.get() & 0xFF;
            switch (type) {
                case 0x26: case 0x68: case 0x6D: case 0x6F: case 0x6A: case 0x6C: {
                    msg.get(); // max length
                    int precision = 0, scale = 0;
                    if (type == 0x6A || type == 0x6C) { precision = msg.get(); scale = msg.get(); }
                    int len = msg.get() & 0xFF;
                    if (len == 0) return null;
                    if (type == 0x26) return len == 1 ? msg.get() & 0xFF : len == 2 ? msg.getShort() : len == 4 ? msg.getInt() : msg.getLong();
                    if (type == 0x68) return msg.get() != 0;
                    if (type == 0x6D) return len == 4 ? (double) msg.getFloat() : msg.getDouble();
                    if (type == 0x6F) {
                        if (len == 4) return BASE.plusDays(msg.getShort() & 0xFFFF).atStartOfDay().plusMinutes(msg.getShort() & 0xFFFF);
                        return BASE.plusDays(msg.getInt()).atStartOfDay().plusNanos(Math.round((msg.getInt() & 0xFFFFFFFFL) * 1e9 / 300));
                    }
                    boolean positive = msg.get() != 0;
                    byte[] mag = new byte[len - 1];
                    for (int i = mag.length - 1; i >= 0; i--) mag[i] = msg.get();
                    BigDecimal d = new BigDecimal(new BigInteger(1, mag), scale);
                    return positive ? d : d.negate();
                }
                case 0xE7: case 0xEF: case 0xA7: case 0xAF: case 0xA5: case 0xAD: {
                    msg.getShort();
                    if (type != 0xA5 && type != 0xAD) msg.get(new byte[5]);
                    int len = msg.getShort() & 0xFFFF;
                    if (len == 0xFFFF) return null;
                    return type == 0xE7 || type == 0xEF ? text(len) : bytes(len, type == 0xA7 || type == 0xAF);
                }
                case 0x63: case 0x23: case 0x22: {
                    msg.getInt();
                    if (type != 0x22) msg.get(new byte[5]);
                    int len = msg.getInt();
                    if (len == -1) return null;
                    return type == 0x63 ? text(len) : bytes(len, type == 0x23);
                }
                default:
                    // An unknown parameter type throws out of run, which closes the connection
                    // without any reply; SQL Server would answer with an error token instead.
                    throw new IOException("TDS parameter type " + type + " is not supported");
            }
        }

        Object bytes(int len, boolean text) {
            byte[] data = new byte[len];
            msg.get(data);
            return text ? new String(data, Charset.forName("windows-1252")) : data;
        }

        String text(int byteLength) {
            byte[] data = new byte[byteLength];
            msg.get(data);
            return new String(data, StandardCharsets.UTF_16LE);
        }

        String string(int offset, int chars) {
            return new String(msg.array(), offset, 2 * chars, StandardCharsets.UTF_16LE);
        }

        // ---- tokens out

        /** COLMETADATA, ROW per row, then DONE with the row count. Dates go out as nvarchar, as to TDS 7.1 clients. */
        void rows(ResultSet rs, int doneToken, int more) throws SQLException {
            ResultSetMetaData md = rs.getMetaData();
            int n = md.getColumnCount();
            int[] kinds = new int[n];
            b(0x81); s16(n);
            for (int i = 0; i < n; i++) {
                s16(0); s16(md.isNullable(i + 1) == ResultSetMetaData.columnNoNulls ? 0 : 1);
                switch (md.getColumnType(i + 1)) {
                    case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: kinds[i] = Types.INTEGER; b(0x26); b(4); break;
                    case Types.BIGINT: kinds[i] = Types.BIGINT; b(0x26); b(8); break;
                    case Types.REAL: case Types.FLOAT: case Types.DOUBLE: kinds[i] = Types.DOUBLE; b(0x6D); b(8); break;
                    case Types.BIT: case Types.BOOLEAN: kinds[i] = Types.BOOLEAN; b(0x68); b(1); break;
                    case Types.DECIMAL: case Types.NUMERIC:
                        kinds[i] = Types.DECIMAL; b(0x6A); b(17); b(Math.min(38, md.getPrecision(i + 1))); b(md.getScale(i + 1)); break;
                    case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: kinds[i] = Types.TIMESTAMP; b(0x6F); b(8); break;
                    default: kinds[i] = Types.NVARCHAR; b(0xE7); s16(8000); tokens.writeBytes(COLLATION);
                }
                bVarChar(md.getColumnLabel(i + 1));
            }
            int count = 0;
            while (rs.next()) {
                count++;
                b(0xD1);
                for (int i = 0; i < n; i++) {
                    Object v;
                    switch (kinds[i]) {
                        case Types.INTEGER: v = rs.getInt(i + 1); break;
                        case Types.BIGINT: v = rs.getLong(i + 1); break;
                        case Types.DOUBLE: v = rs.getDouble(i + 1); break;
                        case Types.BOOLEAN: v = rs.getBoolean(i + 1); break;
                        case Types.DECIMAL: v = rs.getBigDecimal(i + 1); break;
                        case Types.TIMESTAMP: v = rs.getObject(i + 1, LocalDateTime.class); break;
                        default: v = rs.getString(i + 1);
                    }
                    value(kinds[i], rs.wasNull() ? null : v);
                }
            }
            done(doneToken, 0x10 | more, 0xC1, count);
        }

        /** A value as its column kind sends it; NULL is length 0, for nvarchar 0xFFFF. */
        void value(int kind, Object v) {
            if (v == null) {
                if (kind == Types.NVARCHAR) s16(0xFFFF); else b(0);
            } else if (v instanceof Integer) {
                b(4); i32((Integer) v);
            } else if (v instanceof Long) {
                b(8); i32((int) (long) (Long) v); i32((int) ((Long) v >> 32));
            } else if (v instanceof Double) {
                long bits = Double.doubleToLongBits((Double) v);
                b(8); i32((int) bits); i32((int) (bits >> 32));
            } else if (v instanceof Boolean) {
                b(1); b((Boolean) v ? 1 : 0);
            } else if (v instanceof BigDecimal) {
                BigDecimal d = (BigDecimal) v;
                byte[] mag = d.unscaledValue().abs().toByteArray();
                b(17); b(d.signum() < 0 ? 0 : 1);
                for (int i = 0; i < 16; i++) b(i < mag.length ? mag[mag.length - 1 - i] : 0);
            } else if (v instanceof LocalDateTime) {
                LocalDateTime t = (LocalDateTime) v;
                b(8); i32((int) ChronoUnit.DAYS.between(BASE, t.toLocalDate()));
                i32((int) Math.round(t.toLocalTime().toNanoOfDay() * 300 / 1e9));
            } else {
                String text = v.toString();
                // Text is cut to 4000 characters, so longer nvarchar(max) or text values come back
                // shortened, unlike SQL Server, which sends them whole.
                if (text.length() > 4000) text = text.substring(0, 4000);
                s16(2 * text.length()); ucs2(text);
            }
        }

        void done(int token, int status, int command, int count) {
            b(token); s16(status); s16(command); i32(count);
        }

        void error(int number, String text) {
            String server = "standin";
            b(0xAA); s16(4 + 1 + 1 + 2 + 2 * text.length() + 1 + 2 * server.length() + 1 + 2);
            i32(number); b(1); b(16); s16(text.length()); ucs2(text); bVarChar(server); bVarChar(""); s16(1);
        }

        void envChange(int type, String value, String old) {
            b(0xE3); s16(3 + 2 * value.length() + 2 * old.length()); b(type); bVarChar(value); bVarChar(old);
        }

        void returnStatus(int status) {
            b(0x79); i32(status);
        }

        void returnValue(int handle) {
            b(0xAC); s16(0); bVarChar("@handle"); b(1); s16(0); s16(0); b(0x26); b(4); b(4); i32(handle);
        }

        void b(int v) { tokens.write(v); }
        void s16(int v) { b(v); b(v >> 8); }
        void s16be(int v) { b(v >> 8); b(v); }
        void i32(int v) { s16(v); s16(v >> 16); }
        void ucs2(String s) { tokens.writeBytes(s.getBytes(StandardCharsets.UTF_16LE)); }
        void bVarChar(String s) { b(s.length()); ucs2(s); }
    }
}
