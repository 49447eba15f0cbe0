/*
 * Supplies fixed release metadata through getters, each returning a static field set at class
 * load. Main passes this class to a JReleaseInfoViewer and calls showText when the first argument
 * is "-t", otherwise showInfo.
 */
package dravovo;

public class AppReleaseInfo extends com.spirit.releaseinfo.ReleaseInfo
{
   
   // Build date
   private static java.util.Date buildDate = new java.util.Date(1626359406057L);
   /**
    * Returns the shared static Date itself, not a copy, so a caller that mutates it changes the
    * build date every later call sees.
    */
   public java.util.Date getBuildDate()
   {
      return buildDate;
   }
   
   // Project
    
   private static String project = "DravoVo";
   /**
    * Every getter reads a static field, so all instances report identical values.
    */
   public String getProject()
   {
      return project;
   }
   
   // Build time stamp
   private static String buildTimeStamp = "20210715-1630";
   public String getBuildTimeStamp()
   {
      return buildTimeStamp;
   }
   
   // copyright
    
   private static String copyright = "Example Vendor GmbH.";
   public String getCopyright()
   {
      return copyright;
   }
    
   // mail
   private static String mail = "office@vendor.example";
   public String getMail()
   {
      return mail;
   }
   
   // version
    
   private static String version = "TS-3.3.0-SNAPSHOT";
   public String getVersion()
   {
      return version;
   }
   
   // build revision
    
   private static String buildRevision = "0";
   public String getBuildRevision()
   {
      return buildRevision;
   }
   
   // company
    
   private static String company = "Example Vendor GmbH.";
   public String getCompany()
   {
      return company;
   }
   
   // build host
    
   private static String buildHost = "jenkins 203.0.113.68";
   public String getBuildHost()
   {
      return buildHost;
   }
   
   // build number
    
   private static String buildNumber = "1121";
   public String getBuildNumber()
   {
      return buildNumber;
   }
   
   // home
    
   private static String home = "http://www.vendor.example";
   public String getHome()
   {
      return home;
   }

   /***** main method *****/

   public static void main(String[] args) throws Exception
   {
   
      JReleaseInfoViewer view;
      // Testing args.length first keeps an empty array from reaching args[0]; any other first
      // argument, including "-T", takes the else branch.
      if (args.length != 0 && args[0].equals("-t"))
      {
         view = new JReleaseInfoViewer(AppReleaseInfo.class);  
	 view.showText(); 
      }
      else
      {
         // Both branches build the viewer from the same class; only the display call differs.
         view = new JReleaseInfoViewer(AppReleaseInfo.class);  
	 view.showInfo();	    
      }
   }
}
