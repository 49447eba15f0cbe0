/*
 * Supplies fixed release metadata by overriding each base-class accessor to return a static value
 * set in its initializer. The main entry point opens a viewer on this class, printing text when
 * the first argument is "-t" and showing the info view otherwise.
 */
package norvavel;

import com.spirit.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Release Info for norvavel software.
 */
public class AppReleaseInfo extends ReleaseInfo {
    /**
     * The value is milliseconds since the epoch, as java.util.Date expects. getBuildDate returns
     * this one shared instance, so a caller that mutates it changes what later calls return.
     */
    private static Date buildDate = new Date(1651656317636L);

    @Override
    public Date getBuildDate() {
        return buildDate;
    }

    /**
     * These static fields are not final, but this class only reads them.
     */
    private static String project = "NorvaVel";

    @Override
    public String getProject() {
        return project;
    }

    private static String buildTimeStamp = "20220504-1125";

    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    private static String copyright = "Example Vendor Ltd.";

    @Override
    public String getCopyright() {
        return copyright;
    }

    private static String mail = "office@vendor.example";

    @Override
    public String getMail() {
        return mail;
    }

    private static String version = "TS-3.3.0-SNAPSHOT";

    @Override
    public String getVersion() {
        return version;
    }

    private static String buildRevision = "0";

    @Override
    public String getBuildRevision() {
        return buildRevision;
    }

    private static String company = "Example Vendor Ltd.";

    @Override
    public String getCompany() {
        return company;
    }

    private static String buildHost = "jenkins 10.10.8.68";

    @Override
    public String getBuildHost() {
        return buildHost;
    }

    private static String buildNumber = "1122";

    @Override
    public String getBuildNumber() {
        return buildNumber;
    }

    private static String home = "http://www.vendor.example";

    @Override
    public String getHome() {
        return home;
    }

    public static void main(String[] args) throws Exception {
        // The length check runs first so args[0] is never read on an empty array. The match is
        // case-sensitive, and any other first argument, or none, leads to showInfo.
        if (args.length != 0 && args[0].equals("-t")) {
            JReleaseInfoViewer view = new JReleaseInfoViewer(
                    AppReleaseInfo.class);
            view.showText();
        } else {
            JReleaseInfoViewer view = new JReleaseInfoViewer(
                    AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
