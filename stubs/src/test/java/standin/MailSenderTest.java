package standin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.melvitro.notification.client.TestSendMail;
import com.melvitro.notification.session.ejb.Attachment;
import com.melvitro.notification.session.interfaces.MailSenderEJBRemote;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import javax.ejb.EJBException;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mail bean in the application-server stand-in, sending to a real SMTP server on 127.0.0.1. */
class MailSenderTest {

  private final GreenMail smtp = new GreenMail(new ServerSetup(3025, "127.0.0.1", "smtp"));
  private AppServerStandIn server;

  @BeforeEach
  void startSmtp() {
    System.setProperty("mail.smtp.host", "127.0.0.1");
    System.setProperty("mail.smtp.port", "3025");
    System.setProperty("mail.from", "notification@mail.example");
    smtp.start();
  }

  @AfterEach
  void stop() {
    if (server != null)
      server.stop();
    smtp.stop();
  }

  private MailSenderEJBRemote deploy() throws Exception {
    server = new AppServerStandIn();
    server.start();
    Hashtable<String, String> env = new Hashtable<>();
    env.put("java.naming.provider.url", "127.0.0.1:1099");
    return (MailSenderEJBRemote) new InitialContext(env).lookup("java:app/mail/sender");
  }

  @Test
  void standInRunsTestSendMail() throws Exception {
    AppServerStandIn.main(new String[0]);

    MimeMessage[] received = smtp.getReceivedMessages();
    assertEquals(2, received.length); // the same mail, for its To and its Cc address
    MimeMessage m = received[0];
    assertArrayEquals(InternetAddress.parse("sender@mail.example"), m.getFrom());
    assertArrayEquals(InternetAddress.parse("reply@mail.example"), m.getReplyTo());
    assertArrayEquals(InternetAddress.parse("recipient@corp.example"), m.getRecipients(Message.RecipientType.TO));
    assertArrayEquals(InternetAddress.parse("copy@mail.example"), m.getRecipients(Message.RecipientType.CC));
    assertEquals("This is an email from Spirit-Archive", m.getSubject());
    assertEquals("this is the content of the first email from Spirit-Archive\r\nHave fun.", m.getContent());
  }

  @Test
  void sendMailAttachesFilesAndDeletesWrittenData(@TempDir Path dir) throws Exception {
    Attachment file = new Attachment();
    file.setContentType("text/plain");
    file.setFile(Files.writeString(dir.resolve("notes.txt"), "from a file").toFile());
    Attachment data = new Attachment();
    data.setContentType("text/csv");
    data.setFile(dir.resolve("out/data.csv").toFile());
    data.setData("a,b".getBytes());

    deploy().sendMail(new String[] {"to@corp.example"}, "files", "see attached", new Attachment[] {file, data});

    MimeMultipart parts = (MimeMultipart) smtp.getReceivedMessages()[0].getContent();
    assertEquals(3, parts.getCount());
    assertEquals("see attached", parts.getBodyPart(0).getContent());
    assertEquals("from a file", parts.getBodyPart(1).getContent());
    assertTrue(parts.getBodyPart(2).isMimeType("text/csv"));
    assertFalse(data.getFile().exists());
    assertTrue(file.getFile().exists());
  }

  @Test
  void testHtmlMailEmbedsTheImage() throws Exception {
    File image = new File("/home/user/image.jpg");
    File html = new File("/home/user/prog/jboss-3.2.6RC1/bin/SpaceKeeper/spacekeeper.html");
    html.getParentFile().mkdirs();
    Files.writeString(html.toPath(), "<html><img src=\"cid:image.jpg\"></html>");
    Files.write(image.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
    try {
      deploy();
      TestSendMail.testHtmLMail();
    } finally {
      html.delete();
      image.delete();
      for (File d = html.getParentFile(); !d.getPath().equals("/home") && d.delete(); d = d.getParentFile())
        ;
    }

    MimeMessage m = smtp.getReceivedMessages()[0];
    assertTrue(m.isMimeType("multipart/related"));
    MimeMultipart parts = (MimeMultipart) m.getContent();
    assertEquals(2, parts.getCount());
    assertEquals("<html><img src=\"cid:image.jpg\"></html>", parts.getBodyPart(0).getContent());
    BodyPart embedded = parts.getBodyPart(1);
    assertArrayEquals(new String[] {"<image.jpg>"}, embedded.getHeader("Content-ID"));
    assertTrue(embedded.isMimeType("image/jpeg"));
  }

  @Test
  void htmlMailWithoutAttachmentsIsSent() throws Exception {
    deploy().sendHtmlMail(new String[] {"to@corp.example"}, "page", "<p>hi</p>", null);

    MimeMultipart parts = (MimeMultipart) smtp.getReceivedMessages()[0].getContent();
    assertEquals(1, parts.getCount());
    assertEquals("<p>hi</p>", parts.getBodyPart(0).getContent());
  }

  @Test
  void noAddressIsRefusedAndNothingSent() throws Exception {
    MailSenderEJBRemote bean = deploy();

    EJBException e = assertThrows(EJBException.class,
        () -> bean.sendMail(new String[0], "s", "b", null));
    assertEquals("NO Address!!", e.getMessage());
    e = assertThrows(EJBException.class,
        () -> bean.sendHtmlMail(null, "s", "<b/>", new Attachment[0]));
    assertEquals("NO Address!!", e.getMessage());
    assertEquals(0, smtp.getReceivedMessages().length);
  }
}
