// Stand-in for VirtualBox's SOAP web service (vboxwebsrv), which cannot run here. It answers from
// vbox.properties: IXxx_getYyy reads "object.Yyy" (other arguments appended with dots, default
// "IXxx.Yyy"), IXxx_setYyy writes it, and the actions below work on that data.
package vboxwebsrv;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;

public class VBoxWebSrv {
  static final String DIR = "stubs/vboxwebsrv/";
  final Properties data = new Properties();
  int next;

  public static HttpServer start(int port) throws IOException {
    VBoxWebSrv srv = new VBoxWebSrv();
    srv.data.load(new FileReader(DIR + "vbox.properties", StandardCharsets.UTF_8));
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", srv::handle);
    server.setExecutor(Executors.newCachedThreadPool());
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    System.out.println("Listening on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
  }

  void handle(HttpExchange exchange) throws IOException {
    int status = 200;
    String body;
    try {
      String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String method = request.replaceAll("(?s).*<vbox:(\\w+).*", "$1");
      Map<String, String> args = new LinkedHashMap<>();
      for (Matcher arg = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(request); arg.find(); ) {
        args.merge(arg.group(1), arg.group(2).replace("&lt;", "<").replace("&amp;", "&"), (a, b) -> a + "|" + b);
      }
      synchronized (data) {
        tick();
        body = "<vbox:" + method + "Response>" + answer(method, args.get("_this"), args) + "</vbox:" + method + "Response>";
      }
    } catch (Exception e) {
      status = 500;
      body = "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>" + escape(e.getMessage()) + "</faultstring></SOAP-ENV:Fault>";
    }
    byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
        + " xmlns:vbox=\"http://www.virtualbox.org/\"><SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }

  String answer(String method, String self, Map<String, String> args) throws Exception {
    switch (method) {
      case "IWebsessionManager_logon":
        // Credentials are compared with one fixed user entry in the data, unlike vboxwebsrv, which
        // hands them to the host's authentication library.
        if (!(args.get("username") + ":" + args.get("password")).equals(get("user"))) throw new Exception("Invalid username or password");
        return returnval("vbox");
      case "IWebsessionManager_logoff":
        drop("listener");
        data.notifyAll();
        return "";
      case "IWebsessionManager_getSessionObject":
        return returnval("session" + ++next);
      case "IMachine_lockMachine":
        // The lock type argument is ignored and any second lock fails, unlike VirtualBox, where a
        // Shared lock can join a running machine's session.
        if (data.containsKey("lock." + self)) throw new Exception("The machine is locked by another session");
        copy(self, "w" + self);
        put("lock." + self, "");
        put(args.get("session") + ".Machine", "w" + self);
        return "";
      case "IMachine_getSessionState":
        return returnval(data.containsKey("lock." + self) ? "Locked" : "Unlocked");
      case "ISession_unlockMachine":
        String locked = get(self + ".Machine");
        drop(locked);
        data.remove("lock." + locked.substring(1));
        return "";
      case "IMachine_saveSettings":
        drop(self.substring(1));
        copy(self, self.substring(1));
        event("OnMachineDataChanged", self.substring(1));
        return "";
      case "IMachine_discardSettings":
        drop(self);
        copy(self.substring(1), self);
        return "";
      case "IMachine_getMediumAttachmentsOfController":
        String structs = "";
        for (String a : list(get(self + ".MediumAttachments"))) {
          if (get(a + ".Controller").equals(args.get("name"))) {
            structs += returnval("<port>" + get(a + ".Port") + "</port><device>" + get(a + ".Device") + "</device><type>"
                + get(a + ".Type") + "</type><medium>" + get(a + ".Medium") + "</medium>");
          }
        }
        return structs;
      case "IMachine_attachDevice":
        String attachment = self + "_a" + ++next;
        for (String[] field : new String[][] {{"Controller", "name"}, {"Port", "controllerPort"}, {"Device", "device"}, {"Type", "type"}}) {
          put(attachment + "." + field[0], args.get(field[1]));
        }
        put(attachment + ".Medium", args.getOrDefault("medium", ""));
        put(self + ".MediumAttachments", join(get(self + ".MediumAttachments"), attachment));
        return "";
      case "IMachine_detachDevice":
        List<String> attachments = new ArrayList<>(list(get(self + ".MediumAttachments")));
        attachments.remove(attachment(self, args));
        put(self + ".MediumAttachments", String.join("|", attachments));
        return "";
      case "IMachine_mountMedium":
        put(attachment(self, args) + ".Medium", args.getOrDefault("medium", ""));
        return "";
      case "IMachine_readLog":
        // The log index argument is ignored, so every index reads the same text, while VirtualBox
        // reads a separate log file per index.
        byte[] log = get(self + ".Log").getBytes(StandardCharsets.UTF_8);
        int offset = Math.min(log.length, Integer.parseInt(args.get("offset")));
        int end = Math.min(log.length, offset + Integer.parseInt(args.get("size")));
        return returnval(Base64.getEncoder().encodeToString(Arrays.copyOfRange(log, offset, end)));
      case "IMachine_readSavedScreenshotToArray":
        // The screen and format arguments are ignored and the stored file is returned as it is,
        // whereas VirtualBox converts the screenshot to the requested bitmap format.
        return returnval(Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(DIR + get(self + ".Screenshot")))));
      case "IMachine_takeSnapshot":
        String progress = "progress" + ++next;
        put(progress + ".Start", String.valueOf(System.currentTimeMillis()));
        put(progress + ".Machine", self.replaceAll("^w", ""));
        // Only the name is kept; the description argument is dropped, unlike VirtualBox, which
        // stores it with the snapshot.
        put(progress + ".SnapshotName", args.get("name"));
        tick();
        return returnval(progress);
      case "IProgress_cancel":
        if (!Boolean.parseBoolean(get(self + ".Completed"))) finish(self, "true", "The operation was cancelled");
        return "";
      case "IEventSource_createListener":
        return returnval("listener" + ++next);
      case "IEventSource_registerListener":
        put(args.get("listener"), "");
        return "";
      case "IEventSource_eventProcessed":
        return "";
      case "IEventSource_getEvent":
        long deadline = System.currentTimeMillis() + Long.parseLong(args.get("timeout"));
        for (long wait; (wait = deadline - System.currentTimeMillis()) > 0 && get(args.get("listener")).isEmpty(); tick()) {
          data.wait(Math.min(wait, 100));
        }
        List<String> queue = list(get(args.get("listener")));
        put(args.get("listener"), String.join("|", queue.subList(Math.min(1, queue.size()), queue.size())));
        return queue.isEmpty() ? "" : returnval(queue.get(0));
      default:
        Matcher accessor = Pattern.compile("(I\\w+?)_([gs]et)(\\w+)").matcher(method);
        List<String> values = new ArrayList<>(args.values()).subList(1, args.size());
        if (!accessor.matches()) throw new Exception("Unknown call " + method);
        if (accessor.group(2).equals("set")) {
          String value = values.get(values.size() - 1);
          if (method.endsWith("MACAddress") && !value.matches("[0-9A-Fa-f]{12}")) throw new Exception("Invalid MAC address " + value);
          put(self + "." + accessor.group(3), value);
          return "";
        }
        String key = accessor.group(3) + (values.isEmpty() ? "" : "." + String.join(".", values));
        String value = data.getProperty(self + "." + key, data.getProperty(accessor.group(1) + "." + key));
        if (value == null) throw new Exception("Unknown call " + method + " on " + self);
        String items = "";
        for (String item : list(value.replace("{}", self))) items += returnval(escape(item));
        return items;
    }
  }

  /** Advances the snapshot progresses; one that has run 2 s adds its snapshot as the current one. */
  void tick() {
    for (String key : data.stringPropertyNames()) {
      String progress = key.replace(".Start", "");
      if (!key.endsWith(".Start") || data.containsKey(progress + ".Completed")) continue;
      long elapsed = System.currentTimeMillis() - Long.parseLong(get(key));
      put(progress + ".Percent", String.valueOf(Math.min(100, elapsed / 20)));
      put(progress + ".OperationPercent", get(progress + ".Percent"));
      put(progress + ".TimeRemaining", String.valueOf(Math.max(0, 2 - elapsed / 1000)));
      if (elapsed < 2000) continue;
      String machine = get(progress + ".Machine");
      String snapshot = machine + "_snapshot" + ++next;
      String parent = get(machine + ".CurrentSnapshot");
      put(snapshot + ".Name", get(progress + ".SnapshotName"));
      put(snapshot + ".Parent", parent);
      if (!parent.isEmpty()) put(parent + ".Children", join(data.getProperty(parent + ".Children", ""), snapshot));
      put(machine + ".CurrentSnapshot", snapshot);
      finish(progress, "false", "");
      event("OnSnapshotTaken", machine);
    }
  }

  void finish(String progress, String canceled, String error) {
    put(progress + ".Completed", "true");
    put(progress + ".Canceled", canceled);
    put(progress + ".ResultCode", error.isEmpty() ? "0" : "-2147467260");
    put(progress + ".ErrorInfo", progress + "_error");
    put(progress + "_error.Text", error);
  }

  void event(String type, String machine) {
    String event = "event" + ++next;
    put(event + ".Type", type);
    put(event + ".MachineId", get(machine + ".Id"));
    for (String key : data.stringPropertyNames()) {
      if (key.startsWith("listener")) put(key, join(get(key), event));
    }
    data.notifyAll();
  }

  String attachment(String machine, Map<String, String> args) throws Exception {
    for (String a : list(get(machine + ".MediumAttachments"))) {
      if ((get(a + ".Controller") + get(a + ".Port") + get(a + ".Device"))
          .equals(args.get("name") + args.get("controllerPort") + args.get("device"))) return a;
    }
    throw new Exception("No device attached there");
  }

  /** Copies an object and the objects it owns (named object_...) under another name. */
  void copy(String from, String to) {
    for (String key : data.stringPropertyNames()) {
      if (key.startsWith(from + ".") || key.startsWith(from + "_")) {
        put(to + key.substring(from.length()), get(key).replaceAll("\\b" + from + "(?=_|\\b)", to));
      }
    }
  }

  void drop(String object) {
    data.keySet().removeIf(key -> key.toString().matches(object + "[._0-9].*"));
  }

  String get(String key) {
    return data.getProperty(key);
  }

  void put(String key, String value) {
    data.setProperty(key, value);
  }

  static List<String> list(String value) {
    return value.isEmpty() ? new ArrayList<>() : Arrays.asList(value.split("\\|"));
  }

  static String join(String list, String item) {
    return list.isEmpty() ? item : list + "|" + item;
  }

  static String returnval(String value) {
    return "<returnval>" + value + "</returnval>";
  }

  static String escape(String text) {
    return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;");
  }
}
