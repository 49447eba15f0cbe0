/*
 * Stateless session bean that builds MIME mail and sends it through the mail session bound in
 * JNDI, in plain-text and HTML forms. Each form has a short overload that delegates with null
 * sender, reply-to, cc and bcc. The full methods look up the session, set headers and recipients,
 * assemble the body with any attachments, and call Transport.send. Attachments holding in-memory
 * data are first written to their file by saveDataIfAvailable, because body parts read content
 * through a FileDataSource. The finally blocks delete those written files whether sending
 * succeeded or failed, and mail and naming failures reach callers as EJBException.
 */
package com.melvitro.notification.session.ejb;

import com.melvitro.notification.session.interfaces.MailSenderEJBLocal;
import com.melvitro.notification.session.interfaces.MailSenderEJBRemote;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

@Stateless
@EJB(name="java:app/mail/sender", beanInterface = com.melvitro.notification.session.interfaces.MailSenderEJBLocal.class)
@TransactionManagement( value = TransactionManagementType.BEAN )
public class MailSenderEJB implements MailSenderEJBLocal, MailSenderEJBRemote {

  /**
   * Delegates to the full overload with no explicit sender, reply-to, cc or bcc.
   */
  public void sendMail(String[]     address,
                                String subject,
                                String body,
                                Attachment[] attachment) throws EJBException {
    sendMail(null, null, address, null, null, subject, body, attachment);
  }  
    
  /**
   * Empty or null from and replyTo leave those headers unset, and null or empty cc and bcc are
   * skipped. A null or empty address array is rejected with EJBException before anything is sent.
   * Each address string is parsed by InternetAddress, so a malformed one raises an
   * AddressException, which as a MessagingException is rethrown as EJBException.
   */
  public void sendMail(String       from,
                                String replyTo,
                                String[]     address,
                                String[]     cc,
                                String[]     bcc,
                                String subject,
                                String body,
                                Attachment[] attachment) throws EJBException {
    Session session = null;
    try {
      // The session is looked up again on every call; a naming failure aborts before any message
      // is built.
      session = (Session) PortableRemoteObject.narrow(new InitialContext().lookup("java:/Mail"), Session.class);
    }
    catch (NamingException e) {
      e.printStackTrace();
      throw new EJBException(e);
    }

    try {
      MimeMessage m = new MimeMessage(session);
      if (from != null && from.length() > 0)
        m.setFrom(new InternetAddress(from));

      if (replyTo != null && replyTo.length() > 0) {
        InternetAddress replyToAddress = new InternetAddress(replyTo);
        m.setReplyTo(new InternetAddress[]{replyToAddress});
      }

      // This check runs after from and replyTo are parsed, so a malformed sender is reported
      // before a missing recipient; the EJBException passes straight out after the finally block
      // runs.
      if (address == null || address.length == 0) 
        throw new EJBException("NO Address!!");
      
      Address[] to = new InternetAddress[address.length];
      for (int i=0; i<address.length; i++) {
        to[i] = new InternetAddress(address[i]);
      }
      m.setRecipients(Message.RecipientType.TO, to);

      if (cc != null && cc.length > 0) {
        Address[] ccAdd = new InternetAddress[cc.length];
        for (int i=0; i<cc.length; i++) {
          ccAdd[i] = new InternetAddress(cc[i]);
        }
        m.setRecipients(Message.RecipientType.CC, ccAdd);
      }

      if (bcc != null && bcc.length > 0) {
        Address[] bccAdd = new InternetAddress[bcc.length];
        for (int i=0; i<bcc.length; i++) {
          bccAdd[i] = new InternetAddress(bcc[i]);
        }
        m.setRecipients(Message.RecipientType.BCC, bccAdd);
      }

      m.setSubject(subject);
      m.setSentDate(new Date());

      // With attachments the body becomes a multipart/mixed message: the text part first, then one
      // part per attachment, so two attachments give three parts. Without attachments the text is
      // set directly as text/plain.
      if (attachment != null && attachment.length != 0) {
        System.out.println("found " + attachment.length + " attachment(s)");
        Multipart mp = new MimeMultipart();
        MimeBodyPart bodypart = new MimeBodyPart();
        bodypart.setText(body);
        mp.addBodyPart(bodypart);

        for (int i=0; i<attachment.length; i++) {
          // Must run before the FileDataSource is created, so that in-memory data is already on
          // disk at the file's path when the part is read during sending.
          saveDataIfAvailable(attachment[i]);

          bodypart = new MimeBodyPart();
          DataSource source = new FileDataSource(attachment[i].getFile());
          bodypart.setDataHandler(new DataHandler(source));
          // Replaces the Content-Type that the data source derives from the file name with the
          // attachment's own content type.
          bodypart.setHeader("Content-Type", attachment[i].getContentType());
          mp.addBodyPart(bodypart);
        }
        m.setContent(mp);
      }
      else {
        m.setContent(body, "text/plain");
      }
      // Attachment files are read while the message is written out during sending, which is why
      // the written files are deleted only in the finally block.
      Transport.send(m);
    }
    catch (MessagingException e) {
      e.printStackTrace();
      throw new EJBException(e);
    }
    finally {
      // remove the files written from in-memory attachment data
      if (attachment != null) {
        for (int i=0; i<attachment.length; i++) {
          // Only attachments with in-memory data had files written, so files given by path alone
          // stay on disk; this also runs after a failed send or a failed save.
          if (attachment[i].getData() != null)
            attachment[i].getFile().delete();
        }
      }
    }
  }

  /**
   * Writes the attachment's bytes, if present, to its file, creating missing parent directories
   * first. It replaces the file with its absolute form so the data source and the later deletion
   * use the same location. Attachments without data are left unchanged and must already name a
   * readable file. Any write failure becomes an EJBException.
   */
  private void saveDataIfAvailable(Attachment a) {

    if (a.getData() != null) {
      File f = new File(a.getFile().getAbsolutePath());
      a.setFile(f);
      f.getParentFile().mkdirs();

      FileOutputStream out = null;
      try {
        out = new FileOutputStream(f);
        out.write(a.getData());
      }
      catch (Exception e) {
        throw new EJBException(e);
      }
      finally {
        // The stream is closed even when the write failed; a close failure is only printed, not
        // rethrown.
        if (out != null)
          try {
            out.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
      }
    }
  }

  /**
   * Delegates to the full HTML overload with no sender, reply-to, cc or bcc.
   */
  public void sendHtmlMail(String[]    address,
                           String      subject,
                           String      htmlBody,
                           Attachment[] attachment) throws EJBException {
    sendHtmlMail(null, null, address, null, null, subject, htmlBody, attachment);
  }

  /**
   * Recipient and header handling match sendMail, but the body is always a multipart/related
   * message. The HTML comes first, then each attachment as a part whose Content-ID is its file
   * name. A file named example.jpg therefore gets the ID example.jpg, which the HTML can reference
   * to embed it.
   */
  public void sendHtmlMail(String      from,
                           String      replyTo,
                           String[]    address,
                           String[]    cc,
                           String[]    bcc,
                           String      subject,
                           String      htmlBody,
                           Attachment[] attachment) throws EJBException {
    Session session = null;
    try {
      session = (Session) PortableRemoteObject.narrow(new InitialContext().lookup("java:/Mail"), Session.class);
    }
    catch (NamingException e) {
      e.printStackTrace();
      throw new EJBException(e);
    }

    try {
      MimeMessage m = new MimeMessage(session);
      // With no argument, setFrom takes the sender from the session defaults, so the message has a
      // From header even when from is empty; a non-empty from then overrides it.
      m.setFrom();
      if (from != null && from.length() > 0)
        m.setFrom(new InternetAddress(from));

      if (replyTo != null && replyTo.length() > 0) {
        InternetAddress replyToAddress = new InternetAddress(replyTo);
        m.setReplyTo(new InternetAddress[]{replyToAddress});
      }

      if (address == null || address.length == 0)
        throw new EJBException("NO Address!!");

      Address[] to = new InternetAddress[address.length];
      for (int i=0; i<address.length; i++) {
        to[i] = new InternetAddress(address[i]);
      }
      m.setRecipients(Message.RecipientType.TO, to);

      if (cc != null && cc.length > 0) {
        Address[] ccAdd = new InternetAddress[cc.length];
        for (int i=0; i<cc.length; i++) {
          ccAdd[i] = new InternetAddress(cc[i]);
        }
        m.setRecipients(Message.RecipientType.CC, ccAdd);
      }

      if (bcc != null && bcc.length > 0) {
        Address[] bccAdd = new InternetAddress[bcc.length];
        for (int i=0; i<bcc.length; i++) {
          bccAdd[i] = new InternetAddress(bcc[i]);
        }
        m.setRecipients(Message.RecipientType.BCC, bccAdd);
      }

      m.setSubject(subject);
      m.setSentDate(new Date());

      // This mail has the BODY and the embedded files
      MimeMultipart multipart = new MimeMultipart("related");

      // first part (the html)
      BodyPart messageBodyPart = new MimeBodyPart();
      messageBodyPart.setContent(htmlBody, "text/html");

      // add it
      multipart.addBodyPart(messageBodyPart);

      // files
      for (int i=0; attachment != null && i<attachment.length; i++) {

        // next part (an embedded file)
        messageBodyPart = new MimeBodyPart();
        // Must precede the FileDataSource so in-memory data exists on disk before the part reads
        // it.
        saveDataIfAvailable(attachment[i]);
        DataSource source = new FileDataSource(attachment[i].getFile());
        messageBodyPart.setDataHandler(new DataHandler(source));

        // trick is to add the content-id header here
        messageBodyPart.setHeader("Content-ID", "<" + attachment[i].getFile().getName() + ">");

        // add the file to the multipart
        multipart.addBodyPart(messageBodyPart);
      }

      // This is how you assemble the mail message
      m.setContent(multipart);

      Transport.send(m);
    }
    catch (MessagingException e) {
      e.printStackTrace();
      throw new EJBException(e);
    }
    finally {
      // remove the files written from in-memory attachment data
      for (int i=0; attachment != null && i<attachment.length; i++) {
        // Removes only files written from in-memory data, after both successful and failed sends.
        if (attachment[i].getData() != null)
          attachment[i].getFile().delete();
      }
    }
  }


}
