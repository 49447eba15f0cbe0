/*
 * Creates one instance of the given ReleaseInfo subclass at construction and keeps it. showText
 * and showInfo build the same eleven-line text from that instance, calling every getter again on
 * each show. A class that is abstract, has no reachable no-argument constructor, or whose
 * constructor throws makes the constructor fail with a ReflectiveOperationException.
 */
package com.spirit.releaseinfo;

import javax.swing.JOptionPane;

/**
 * Shows the release properties of a ReleaseInfo class, as text or in a dialog.
 */
public class ReleaseInfoViewer {

  private final ReleaseInfo info;

  public ReleaseInfoViewer(Class<? extends ReleaseInfo> releaseInfoClass) throws ReflectiveOperationException {
    info = releaseInfoClass.getDeclaredConstructor().newInstance();
  }

  private String text() {
    // A null property prints as the word null, since string concatenation turns null into "null";
    // properties are joined with \n, and only the last line gets println's platform separator.
    return "Project: " + info.getProject()
        + "\nVersion: " + info.getVersion()
        + "\nBuild number: " + info.getBuildNumber()
        + "\nBuild revision: " + info.getBuildRevision()
        + "\nBuild date: " + info.getBuildDate()
        + "\nBuild time stamp: " + info.getBuildTimeStamp()
        + "\nBuild host: " + info.getBuildHost()
        + "\nCompany: " + info.getCompany()
        + "\nCopyright: " + info.getCopyright()
        + "\nMail: " + info.getMail()
        + "\nHome: " + info.getHome();
  }

  /** Prints each release property with its name. */
  public void showText() {
    System.out.println(text());
  }

  /** Shows the release properties in a dialog; the program ends when the dialog is closed. */
  public void showInfo() {
    JOptionPane.showMessageDialog(null, text(), info.getProject() + " release information",
        JOptionPane.INFORMATION_MESSAGE);
    System.exit(0);
  }
}
