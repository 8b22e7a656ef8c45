/*
 * Talks to the VirtualBox web service through hand-built SOAP requests. call wraps a method name,
 * an optional object reference and name/value pairs in an envelope, posts it, and returns every
 * returnval element of the reply. get, list and names narrow that to the first text, to all texts,
 * or to one getter applied to each reference. logon must come first, because vbox then holds the
 * session reference that later calls pass as _this. The class is Serializable, so one client can
 * travel in Intent extras and fragment arguments.
 */
package com.zenmelix.vbox.api;

import org.w3c.dom.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import javax.xml.parsers.DocumentBuilderFactory;

/** VirtualBox's SOAP web service (vboxwebsrv); a host given as https://name is reached over SSL. */
public class VBoxClient implements Serializable {
  private final String url;
  /**
   * Holds the session reference that logon stores. It is empty if the reply had no returnval, and
   * other classes pass it as _this to IVirtualBox methods.
   */
  public String vbox;

  public VBoxClient(String host, int port) {
    url = (host.startsWith("https://") ? host : "http://" + host) + ":" + port + "/";
  }

  public void logon(String username, String password) throws Exception {
    vbox = get("IWebsessionManager_logon", null, "username", username, "password", password);
  }

  public List<Element> logoff() throws Exception {
    return call("IWebsessionManager_logoff", null, "refIVirtualBox", vbox);
  }

  /** Posts method with _this (unless null) and name, value pairs; a Fault throws an IOException with its text. */
  public List<Element> call(String method, String _this, String... args) throws Exception {
    StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope"
        + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:vbox=\"http://www.virtualbox.org/\">"
        + "<soap:Body><vbox:" + method + ">");
    // _this goes first inside the method element, ahead of the named arguments.
    if (_this != null) body.append("<_this>").append(_this).append("</_this>");
    // args must alternate name and value, so it needs an even count, because args[i + 1] is read
    // for each name.
    for (int i = 0; i < args.length; i += 2) {
      // Only values are escaped, and & is replaced first so that the &lt; produced next is not
      // escaped a second time.
      String value = args[i + 1].replace("&", "&amp;").replace("<", "&lt;");
      body.append('<').append(args[i]).append('>').append(value).append("</").append(args[i]).append('>');
    }
    body.append("</vbox:").append(method).append("></soap:Body></soap:Envelope>");
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
    connection.setRequestProperty("SOAPAction", "\"\"");
    connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
    // A reply with status 400 or above is read from the error stream and parsed the same way, so
    // its faultstring can be reported.
    try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
      Element envelope = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      // A faultstring anywhere in the reply wins over any return values.
      NodeList fault = envelope.getElementsByTagName("faultstring");
      if (fault.getLength() > 0) throw new IOException(fault.item(0).getTextContent());
      NodeList values = envelope.getElementsByTagName("returnval");
      List<Element> result = new ArrayList<>();
      for (int i = 0; i < values.getLength(); i++) result.add((Element) values.item(i));
      return result;
    }
  }

  public String get(String method, String _this, String... args) throws Exception {
    List<Element> values = call(method, _this, args);
    // An empty string stands for a reply with no returnval, and callers test isEmpty() to detect
    // that.
    return values.isEmpty() ? "" : values.get(0).getTextContent();
  }

  public List<String> list(String method, String _this, String... args) throws Exception {
    List<String> texts = new ArrayList<>();
    for (Element value : call(method, _this, args)) texts.add(value.getTextContent());
    return texts;
  }

  /**
   * Sends one request per object, in order, and the first failing getter aborts the whole list.
   */
  public List<String> names(List<String> objects, String getter) throws Exception {
    List<String> names = new ArrayList<>();
    for (String object : objects) names.add(get(getter, object));
    return names;
  }

  /**
   * Reads a child of a struct-valued returnval by tag name, searching all descendants. It returns
   * an empty string when the tag is absent.
   */
  public static String field(Element struct, String name) {
    NodeList fields = struct.getElementsByTagName(name);
    return fields.getLength() == 0 ? "" : fields.item(0).getTextContent();
  }
}
