/*
 * Holds three values through plain getters and setters with no checks: any may be null, and
 * getData and setData pass the array itself, so a caller's later changes to it show in the
 * attachment.
 */
package com.melvitro.notification.session.ejb;

import java.io.File;
import java.io.Serializable;

/**
 * A file sent with a mail: its content type, its file, and, for an attachment made in memory, the
 * data that is written to that file before sending.
 */
public class Attachment implements Serializable {

  /**
   * Declared so the serialized form does not depend on a version computed from the class's
   * members.
   */
  private static final long serialVersionUID = 1L;

  private String contentType;
  private File file;
  private byte[] data;

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public File getFile() {
    return file;
  }

  public void setFile(File file) {
    this.file = file;
  }

  public byte[] getData() {
    return data;
  }

  public void setData(byte[] data) {
    this.data = data;
  }
}
