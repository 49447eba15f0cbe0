/*
 * Standalone client that connects to a JBoss JNP naming server, looks up the mail sender bean and
 * sends test messages through it. main sends a plain-text mail with sender, reply-to, one
 * recipient and one copy recipient. testHtmLMail reads an HTML file from disk into memory and
 * sends it as an HTML mail with one file attachment. Each method builds its own InitialContext, so
 * they share no state and can run in either order.
 */
package com.melvitro.notification.client;

import com.melvitro.notification.session.ejb.Attachment;
import com.melvitro.notification.session.interfaces.MailSenderEJBLocal;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class TestSendMail {

  public static void main(String[] args) throws Exception {
    // The three JNDI properties select the JNP context factory, the URL package prefixes and the
    // naming server's host and port; the lookup below goes to that server.
    Hashtable env = new Hashtable();
    env
        .put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
    env.put("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
    env.put("java.naming.provider.url", "mailserver.example:1099");
    InitialContext ctx = new InitialContext(env);
    // narrow casts the looked-up object to the bean interface and raises ClassCastException if the
    // bound object cannot be narrowed to it.
    MailSenderEJBLocal bean = (MailSenderEJBLocal) PortableRemoteObject.narrow(
        ctx.lookup("java:app/mail/sender"), MailSenderEJBLocal.class);
    Attachment attach = new Attachment();
    attach.setContentType("image/jpeg");
    attach.setFile (new File("C:\\tmp\\example.jpg"));

    // A null bcc and an empty attachment array make the bean skip the BCC header and set the body
    // directly as a single text/plain content.
    bean.sendMail("sender@mail.example",
                  "reply@mail.example",
        new String[] { "recipient@corp.example" },
                  new String[] {"copy@mail.example"},
                  null,
        "This is an email from Spirit-Archive",
        "this is the content of the first email from Spirit-Archive\nHave fun.",
        new Attachment[0]);
    System.out.println("done.");
  }

  public static void testHtmLMail() throws Exception {
    Hashtable env = new Hashtable();
    env
        .put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
    env.put("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
    env.put("java.naming.provider.url", "localhost:1099");
    InitialContext ctx = new InitialContext(env);
    MailSenderEJBLocal bean = (MailSenderEJBLocal) PortableRemoteObject.narrow(
        ctx.lookup("java:app/mail/sender"), MailSenderEJBLocal.class);
    Attachment attach = new Attachment();
    attach.setFile (new File("/home/user/image.jpg"));
    File f = new File("/home/user/prog/jboss-3.2.6RC1/bin/SpaceKeeper/spacekeeper.html");
    // The buffer is sized from the file length cast to int, and readNBytes fills it up to that
    // length; new String decodes the bytes with the platform default charset.
    byte[] b = new byte[(int)f.length()];
    try (FileInputStream in = new FileInputStream(f)) {
      in.readNBytes(b, 0, b.length);
    }
    String htmlFile = new String(b);
    // The short overload passes no sender, so the bean takes the From address from the mail
    // session's defaults and adds no reply-to, copy or blind-copy recipients.
    bean.sendHtmlMail(new String[] { "someone@corp.example" },
        "This is an email from Spirit-Archive",
        htmlFile,
        new Attachment[]{attach});
  }
}
