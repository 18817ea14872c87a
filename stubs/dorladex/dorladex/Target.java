// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A command-line session with a device: login password, then lines; each reply ends with a
 * prompt and IAC GA. Replies are handed over without the prompt and without CRs.
 */
public class Target {
    public String host, password, privileged;
    public int port;
    String productID, version;
    int level;
    Socket sock;
    InputStream in;
    OutputStream out;
    /** Replies of "list" commands, kept until anything else is sent. */
    HashMap<String, String> cache = new HashMap<>();
    StringBuilder partial = new StringBuilder();

    Target(String host, int port, String password, String privileged) {
        this.host = host; this.port = port; this.password = password; this.privileged = privileged;
    }

    synchronized void open() throws IOException {
        sock = new Socket(host, port);
        in = new BufferedInputStream(sock.getInputStream());
        out = sock.getOutputStream();
        read();
        if (exchange(password).contains("%Error")) { close(); throw new IOException("Login password refused by " + host + ":" + port); }
        level = 1;
        cache.clear();
    }

    synchronized void authenticate(int lv) throws IOException {
        cache.clear();
        if (lv >= 2) {
            exchange("set privileged");
            if (exchange(privileged).contains("%Error")) throw new IOException("Privileged password refused");
        } else exchange("set noprivileged");
        level = lv;
    }

    /** Reads to IAC GA and returns the text before the prompt. */
    String read() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c, prev = -1; ; prev = c) {
            c = in.read();
            if (c < 0) throw new EOFException("connection closed");
            if (prev == 0xFF && c == 0xF9) break;
            if (c != '\r' && c != 0xFF) b.write(c);
        }
        String s = new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
        return s.substring(0, s.lastIndexOf('\n') + 1);
    }

    void write(String line) throws IOException {
        out.write((line + "\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    String exchange(String line) throws IOException { write(line); return read(); }

    /** Sends a command line, its ';'-parts (outside quotes) one by one; null when the device cannot be reached. */
    synchronized String command(GordianScript gs, String cmd) {
        cmd = cmd.replaceAll("\\s+$", "");
        boolean list = cmd.regionMatches(true, 0, "list ", 0, 5) && cmd.indexOf(';') < 0;
        if (list && cache.containsKey(cmd)) return cache.get(cmd);
        if (!list) cache.clear();
        StringBuilder all = new StringBuilder();
        for (String part : parts(cmd)) {
            String r;
            try { r = run(part); } catch (IOException e) {
                Debug.report("command " + part + " failed: " + e);
                if (gs != null && !part.matches("(?i)(list|show)\\b.*")) gs.getMainServer().postInfoMessageToStatus(part + " ==> not sent: " + e.getMessage());
                return null;
            }
            all.append(r);
            if (gs != null) gs.deliver(this, part, r);
        }
        if (list) cache.put(cmd, all.toString());
        return all.toString();
    }

    /** One command; a session the device has closed (a reboot) is opened again once. */
    String run(String part) throws IOException {
        try {
            if (sock == null) throw new EOFException("not connected");
            return exchange(part);
        } catch (IOException e) {
            int want = level;
            close();
            open();
            if (want >= 2) authenticate(2);
            return exchange(part);
        }
    }

    static Vector<String> parts(String cmd) {
        Vector<String> v = new Vector<>();
        boolean q = false;
        int s = 0;
        for (int i = 0; i <= cmd.length(); i++) {
            if (i < cmd.length() && cmd.charAt(i) == '"') q = !q;
            if (i == cmd.length() || cmd.charAt(i) == ';' && !q) {
                String p = cmd.substring(s, i).trim();
                if (p.length() > 0) v.add(p);
                s = i + 1;
            }
        }
        return v;
    }

    /** The next line of streamed output; a prompt gives ""; null when none is ready and block is false. */
    String nextLine(boolean block) throws IOException {
        if (sock == null) throw new EOFException("not connected");
        while (true) {
            if (!block && in.available() == 0) return null;
            int c = in.read();
            if (c < 0) throw new EOFException("connection closed");
            if (c == 0xFF) { if (in.read() == 0xF9) { partial.setLength(0); return ""; } continue; }
            if (c == '\n') { String s = partial.toString(); partial.setLength(0); return s; }
            if (c != '\r') partial.append((char) c);
        }
    }

    /** Waits until the device closes the session (after a reload), then closes it. */
    void drain() {
        try {
            sock.setSoTimeout(10000);
            while (in.read() >= 0) { }
        } catch (IOException e) { }
        close();
    }

    void close() {
        try { if (sock != null) sock.close(); } catch (IOException e) { }
        sock = null;
        cache.clear();
    }
}
