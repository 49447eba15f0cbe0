/*
 * Supplies fixed release metadata for the application by overriding the ReleaseInfo getters, each
 * of which returns a private static field set when the class loads. No shown code reassigns these
 * fields, so every instance reports the same values. The main method passes this class to
 * JReleaseInfoViewer and picks text or dialog output from the first argument.
 */
package norvavel;

import com.spirit.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo
extends ReleaseInfo
{
	/**
	 Date when actual build was created.
	*/
	private static Date buildDate = new Date(  1523564368006L );

	/**
	 Date when actual build was created.
	 @return build date
	*/
	@Override
	public Date getBuildDate()
	{
		return buildDate;
	}

	private static String project = "NorvaVel";

	@Override
	public String getProject()
	{
		return project;
	}

	private static String buildTimeStamp = "20180412-2219";

	@Override
	public String getBuildTimeStamp()
	{
		return buildTimeStamp;
	}

	private static String copyright = "Example Vendor GmbH.";

	@Override
	public String getCopyright()
	{
		return copyright;
	}

	private static String mail = "office@vendor.example";

	@Override
	public String getMail()
	{
		return mail;
	}

	private static String version = "TS-3.3.0-SNAPSHOT";

	@Override
	public String getVersion()
	{
		return version;
	}

	private static String buildRevision = "0";

	@Override
	public String getBuildRevision()
	{
		return buildRevision;
	}

	private static String company = "Example Vendor GmbH.";

	@Override
	public String getCompany()
	{
		return company;
	}

	private static String buildHost = "jenkins 10.10.8.68";

	@Override
	public String getBuildHost()
	{
		return buildHost;
	}

	private static String buildNumber = "501";

	@Override
	public String getBuildNumber()
	{
		return buildNumber;
	}

	private static String home = "http://www.vendor.example";

	@Override
	public String getHome()
	{
		return home;
	}

	/**
	 Shows the release information.

	 command line arguments:
	 -t     shows info using just text
	 otherwise the info is shown using a dialog
	*/
	public static void main( String args[] )
	throws Exception
	{
		// The length check runs first, so starting with no arguments shows the dialog rather than
		// indexing into an empty array. Any other first argument, such as "-x", also shows the
		// dialog.
		if ( args.length != 0 && args[0].equals("-t") )
		{
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
		else
		{
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
	}
}
