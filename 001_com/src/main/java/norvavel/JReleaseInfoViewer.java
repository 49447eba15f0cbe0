/*
 * Adds nothing to ReleaseInfoViewer: the constructor only passes the class on, and reflection
 * failures propagate unchanged.
 */
package norvavel;

import com.spirit.releaseinfo.ReleaseInfo;
import com.spirit.releaseinfo.ReleaseInfoViewer;

/**
 * The release-information viewer of this package's AppReleaseInfo.
 */
public class JReleaseInfoViewer extends ReleaseInfoViewer {

  public JReleaseInfoViewer(Class<? extends ReleaseInfo> releaseInfoClass) throws ReflectiveOperationException {
    super(releaseInfoClass);
  }
}
