// Stand-in for VirtualBox's SOAP web service (vboxwebsrv), which cannot run here. It answers the
// calls the app makes from vbox.properties beside it: IXxx_getYyy reads "object.Yyy" (its other
// arguments appended with dots, the interface's "IXxx.Yyy" as default), IXxx_setYyy writes it, and
// the actions below do their work on that data. Lists are separated by |.
// Start alone: java -cp target/test-classes vboxwebsrv.VBoxWebSrv PORT (from the project root).
package vboxwebsrv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public class VBoxWebSrv {
  static final String DIR = "stubs/vboxwebsrv/";
  static final long SNAPSHOT_MILLIS = 2000;
  final Properties data = new Properties();
  int next;

  public static HttpServer start(int port) throws IOException {
    VBoxWebSrv srv = new VBoxWebSrv();
    srv.data.load(new InputStreamReader(new FileInputStream(DIR + "vbox.properties"), StandardCharsets.UTF_8));
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", srv::handle);
    server.setExecutor(Executors.newCachedThreadPool());
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    System.out.println("vboxwebsrv stand-in on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
  }

  static class Fault extends Exception {
    Fault(String message) {
      super(message);
    }
  }

  void handle(HttpExchange exchange) throws IOException {
    int status = 200;
    String body;
    try {
      Element call = children(children(DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(exchange.getRequestBody()).getDocumentElement()).get(0)).get(0);
      String method = call.getTagName().substring(call.getTagName().indexOf(':') + 1);
      Map<String, String> args = new HashMap<>();
      List<String> values = new ArrayList<>();
      for (Element arg : children(call)) {
        args.merge(arg.getTagName(), arg.getTextContent(), (a, b) -> a + "|" + b);
        if (!arg.getTagName().equals("_this")) values.add(arg.getTextContent());
      }
      StringBuilder out = new StringBuilder("<vbox:" + method + "Response>");
      synchronized (data) {
        tick();
        for (String value : answer(method, args, values)) out.append("<returnval>").append(value).append("</returnval>");
      }
      body = out.append("</vbox:").append(method).append("Response>").toString();
    } catch (Exception e) {
      status = 500;
      body = "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>" + escape(e.getMessage()) + "</faultstring></SOAP-ENV:Fault>";
    }
    byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
        + " xmlns:vbox=\"http://www.virtualbox.org/\"><SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }

  List<String> answer(String method, Map<String, String> args, List<String> values) throws Exception {
    String self = args.get("_this");
    switch (method) {
      case "IWebsessionManager_logon":
        if (!args.get("username").equals(get("user")) || !args.get("password").equals(get("password"))) {
          throw new Fault("Invalid username or password");
        }
        return list("vbox");
      case "IWebsessionManager_logoff":
        data.keySet().removeIf(key -> key.toString().startsWith("listener"));
        data.notifyAll();
        return list("");
      case "IWebsessionManager_getSessionObject":
        return list("session" + ++next);
      case "IMachine_lockMachine":
        if (data.containsKey("lock." + self)) throw new Fault("The machine is locked by another session");
        copy(self, "w" + self);
        data.setProperty("lock." + self, args.get("session"));
        data.setProperty(args.get("session") + ".Machine", "w" + self);
        return list("");
      case "ISession_unlockMachine":
        String locked = get(self + ".Machine");
        drop(locked);
        data.remove("lock." + locked.substring(1));
        data.remove(self + ".Machine");
        return list("");
      case "IMachine_saveSettings":
        drop(self.substring(1));
        copy(self, self.substring(1));
        event("OnMachineDataChanged", self.substring(1));
        return list("");
      case "IMachine_discardSettings":
        drop(self);
        copy(self.substring(1), self);
        return list("");
      case "IMachine_getStorageControllerByName":
        for (String controller : list(get(self + ".StorageControllers"))) {
          if (get(controller + ".Name").equals(args.get("name"))) return list(controller);
        }
        throw new Fault("No storage controller named " + args.get("name"));
      case "IMachine_getMediumAttachmentsOfController":
        List<String> structs = new ArrayList<>();
        for (String a : list(get(self + ".MediumAttachments"))) {
          if (get(a + ".Controller").equals(args.get("name"))) {
            structs.add("<controller>" + escape(get(a + ".Controller")) + "</controller><port>" + get(a + ".Port") + "</port><device>"
                + get(a + ".Device") + "</device><type>" + get(a + ".Type") + "</type><medium>" + get(a + ".Medium") + "</medium>");
          }
        }
        return structs;
      case "IMachine_attachDevice":
        String attachment = self + "_a" + ++next;
        data.setProperty(attachment + ".Controller", args.get("name"));
        data.setProperty(attachment + ".Port", args.get("controllerPort"));
        data.setProperty(attachment + ".Device", args.get("device"));
        data.setProperty(attachment + ".Type", args.get("type"));
        data.setProperty(attachment + ".Medium", args.getOrDefault("medium", ""));
        data.setProperty(self + ".MediumAttachments", join(get(self + ".MediumAttachments"), attachment));
        return list("");
      case "IMachine_detachDevice":
        List<String> attachments = new ArrayList<>(list(get(self + ".MediumAttachments")));
        attachments.remove(attachment(self, args));
        data.setProperty(self + ".MediumAttachments", String.join("|", attachments));
        return list("");
      case "IMachine_mountMedium":
        data.setProperty(attachment(self, args) + ".Medium", args.getOrDefault("medium", ""));
        return list("");
      case "IMachine_readLog":
        byte[] log = get(self + ".Log").getBytes(StandardCharsets.UTF_8);
        int offset = Math.min(log.length, Integer.parseInt(args.get("offset")));
        int end = Math.min(log.length, offset + Integer.parseInt(args.get("size")));
        return list(Base64.getEncoder().encodeToString(Arrays.copyOfRange(log, offset, end)));
      case "IMachine_readSavedScreenshotToArray":
        return list(Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(DIR + get(self + ".Screenshot")))));
      case "IMachine_takeSnapshot":
        String progress = "progress" + ++next;
        data.setProperty(progress + ".Start", String.valueOf(System.currentTimeMillis()));
        data.setProperty(progress + ".Machine", self.startsWith("w") ? self.substring(1) : self);
        data.setProperty(progress + ".SnapshotName", args.get("name"));
        data.setProperty(progress + ".SnapshotDescription", args.getOrDefault("description", ""));
        tick();
        return list(progress);
      case "IProgress_cancel":
        if (!Boolean.parseBoolean(get(self + ".Completed"))) {
          data.setProperty(self + ".Canceled", "true");
          finish(self, "-2147467260", "The operation was cancelled");
        }
        return list("");
      case "IEventSource_createListener":
        return list("listener" + ++next);
      case "IEventSource_registerListener":
        data.setProperty(args.get("listener") + ".Queue", "");
        return list("");
      case "IEventSource_eventProcessed":
        return list("");
      case "IEventSource_getEvent":
        long deadline = System.currentTimeMillis() + Long.parseLong(args.get("timeout"));
        while (true) {
          List<String> queue = list(get(args.get("listener") + ".Queue"));
          if (!queue.isEmpty()) {
            data.setProperty(args.get("listener") + ".Queue", String.join("|", queue.subList(1, queue.size())));
            return list(queue.get(0));
          }
          long wait = deadline - System.currentTimeMillis();
          if (wait <= 0) return list("");
          data.wait(Math.min(wait, 100));
          tick();
        }
      default:
        Matcher accessor = Pattern.compile("(I\\w+?)_([gs]et)(\\w+)").matcher(method);
        if (!accessor.matches()) throw new Fault("Unknown call " + method);
        if (accessor.group(2).equals("set")) {
          String value = values.get(values.size() - 1);
          if (method.equals("INetworkAdapter_setMACAddress") && !value.matches("[0-9A-Fa-f]{12}")) {
            throw new Fault("Invalid MAC address '" + value + "'");
          }
          data.setProperty(self + "." + accessor.group(3), value);
          return list("");
        }
        String key = accessor.group(3) + (values.isEmpty() ? "" : "." + String.join(".", values));
        String value = data.getProperty(self + "." + key, data.getProperty(accessor.group(1) + "." + key));
        if (value == null) throw new Fault("Unknown call " + method + " on " + self);
        List<String> escaped = new ArrayList<>();
        for (String item : list(value)) escaped.add(escape(item));
        return escaped;
    }
  }

  /** Advances every running snapshot progress; at its end the snapshot becomes the current one. */
  void tick() {
    for (String key : data.stringPropertyNames()) {
      if (!key.endsWith(".Start")) continue;
      String progress = key.substring(0, key.length() - 6);
      if (Boolean.parseBoolean(get(progress + ".Completed"))) continue;
      long elapsed = System.currentTimeMillis() - Long.parseLong(get(key));
      data.setProperty(progress + ".Percent", String.valueOf(Math.min(99, elapsed * 100 / SNAPSHOT_MILLIS)));
      data.setProperty(progress + ".OperationPercent", get(progress + ".Percent"));
      data.setProperty(progress + ".TimeRemaining", String.valueOf(Math.max(0, (SNAPSHOT_MILLIS - elapsed) / 1000)));
      if (elapsed < SNAPSHOT_MILLIS) continue;
      String machine = get(progress + ".Machine");
      String snapshot = machine + "_s" + ++next;
      String parent = data.getProperty(machine + ".CurrentSnapshot", "");
      data.setProperty(snapshot + ".Name", get(progress + ".SnapshotName"));
      data.setProperty(snapshot + ".Description", get(progress + ".SnapshotDescription"));
      data.setProperty(snapshot + ".Parent", parent);
      if (!parent.isEmpty()) data.setProperty(parent + ".Children", join(data.getProperty(parent + ".Children", ""), snapshot));
      data.setProperty(machine + ".CurrentSnapshot", snapshot);
      data.setProperty(progress + ".Percent", "100");
      data.setProperty(progress + ".OperationPercent", "100");
      finish(progress, "0", "");
      event("OnSnapshotTaken", machine);
    }
  }

  void finish(String progress, String resultCode, String error) {
    data.setProperty(progress + ".Completed", "true");
    data.setProperty(progress + ".Cancelable", "false");
    data.setProperty(progress + ".ResultCode", resultCode);
    data.setProperty(progress + ".ErrorInfo", progress + "_error");
    data.setProperty(progress + "_error.Text", error);
  }

  /** Queues an event of that type for the machine to every registered listener. */
  void event(String type, String machine) {
    String event = "event" + ++next;
    data.setProperty(event + ".Type", type);
    data.setProperty(event + ".MachineId", get(machine + ".Id"));
    for (String key : data.stringPropertyNames()) {
      if (key.startsWith("listener")) data.setProperty(key, join(get(key), event));
    }
    data.notifyAll();
  }

  String attachment(String machine, Map<String, String> args) throws Fault {
    for (String a : list(get(machine + ".MediumAttachments"))) {
      if (get(a + ".Controller").equals(args.get("name")) && get(a + ".Port").equals(args.get("controllerPort"))
          && get(a + ".Device").equals(args.get("device"))) return a;
    }
    throw new Fault("No device attached there");
  }

  /** Copies an object and the objects it owns (named object_...) under another name. */
  void copy(String from, String to) {
    for (String key : data.stringPropertyNames()) {
      if (key.startsWith(from + ".") || key.startsWith(from + "_")) {
        data.setProperty(to + key.substring(from.length()), get(key).replaceAll("\\b" + from + "(?=_|\\b)", to));
      }
    }
  }

  void drop(String object) {
    data.keySet().removeIf(key -> key.toString().startsWith(object + ".") || key.toString().startsWith(object + "_"));
  }

  String get(String key) {
    return data.getProperty(key);
  }

  static List<String> list(String value) {
    return value.isEmpty() ? new ArrayList<>() : Arrays.asList(value.split("\\|"));
  }

  static String join(String list, String item) {
    return list.isEmpty() ? item : list + "|" + item;
  }

  static String escape(String text) {
    return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;");
  }

  static List<Element> children(Node node) {
    List<Element> elements = new ArrayList<>();
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element) elements.add((Element) child);
    }
    return elements;
  }
}
