/*
 * A plain stand-in for the JBoss application server, not JBoss itself. It starts JBoss's naming
 * server (jnp) on 127.0.0.1:1099, binds a javax.mail.Session made from the mail.* system
 * properties at java:/Mail, deploys MailSenderEJB under the name its @EJB annotation gives, and
 * runs TestSendMail in the same JVM. The session and the bean are not serializable, so they are
 * bound through NonSerializableFactory and resolve within this JVM only.
 */
package standin;

import com.melvitro.notification.client.TestSendMail;
import com.melvitro.notification.session.ejb.MailSenderEJB;

import java.rmi.NoSuchObjectException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import javax.ejb.EJB;
import javax.mail.Session;
import javax.naming.CompositeName;

import org.jboss.util.naming.NonSerializableFactory;
import org.jnp.server.Main;
import org.jnp.server.NamingBeanImpl;

public class AppServerStandIn {

  private final NamingBeanImpl namingServer = new NamingBeanImpl();
  private final Main naming = new Main();

  public void start() throws Exception {
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    namingServer.start();
    naming.setNamingInfo(namingServer);
    naming.setBindAddress("127.0.0.1");
    naming.setPort(1099);
    naming.setRmiBindAddress("127.0.0.1");
    naming.setRmiPort(1098);
    naming.start();

    Properties mailSettings = new Properties();
    for (String name : System.getProperties().stringPropertyNames()) {
      if (name.startsWith("mail."))
        mailSettings.setProperty(name, System.getProperty(name));
    }
    NonSerializableFactory.rebind(new CompositeName("java:/Mail"), Session.getInstance(mailSettings), true);
    NonSerializableFactory.rebind(new CompositeName(MailSenderEJB.class.getAnnotation(EJB.class).name()),
        new MailSenderEJB(), true);
  }

  public void stop() {
    naming.stop();
    // Main.stop leaves the naming server exported, which would keep this JVM running
    try {
      UnicastRemoteObject.unexportObject(namingServer.getNamingInstance(), true);
    } catch (NoSuchObjectException e) {
      // start failed before the naming server was exported
    }
  }

  public static void main(String[] args) throws Exception {
    AppServerStandIn server = new AppServerStandIn();
    try {
      server.start();
      TestSendMail.main(args);
    } finally {
      server.stop();
    }
  }
}
