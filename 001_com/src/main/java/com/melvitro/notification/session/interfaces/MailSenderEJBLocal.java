/*
 * Local business view of the mail sender for callers in the same application. It declares
 * plain-text and HTML sending, each in a short form and in a full form.
 */
package com.melvitro.notification.session.interfaces;

import com.melvitro.notification.session.ejb.Attachment;

import javax.ejb.Local;

@Local
public interface MailSenderEJBLocal {

  public void sendMail(String[]    to,
                       String      subject,
                       String      messageText,
                       Attachment[] attachment);

  /**
   * The full form adds sender, reply-to, copy and blind-copy recipients. The bean rejects a null
   * or empty to array with EJBException.
   */
  public void sendMail(String      from,
                       String      replyTo,
                       String[]    to,
                       String[]    cc,
                       String[]    bcc,
                       String      subject,
                       String      messageText,
                       Attachment[] attachment);

  public void sendHtmlMail(String[]    to,
                           String      subject,
                           String      messageText,
                           Attachment[] attachment);

  /**
   * The bean always sends this as multipart/related, with each attachment's file name as its
   * Content-ID.
   */
  public void sendHtmlMail(String      from,
                           String      replyTo,
                           String[]    to,
                           String[]    cc,
                           String[]    bcc,
                           String      subject,
                           String      messageText,
                           Attachment[] attachment);
}
