package de.obtavan.quincunx.i18n;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class collects ResourceBundle objects to one non-hierarchical
 * ResourceBundle replacement.
 *
 * <p>/
 * Bundles are added in order; a key defined by a later bundle overrides
 * the same key of an earlier one. Removing a bundle rebuilds the collected
 * entries from the remaining bundles.
 *
 * <pre>
 * ResourceBundleCollection rbc = new ResourceBundleCollection();
 * rbc.addResourceBundle(basisBundle);
 * rbc.addResourceBundle(addendumBundle);
 * </pre>
 */

public class ResourceBundleCollection extends ResourceBundle {

	/**
	 * The collected bundles, in the order they were added.
	 */
	private Vector resourceBundles = new Vector();
	
	/**
	 * The merged entries of all collected bundles.
	 */
	private Hashtable resources = new Hashtable(89);
	
	/**
	 * 
	 * @param rb The bundle to be sonsidered.
	 */
	public void addResourceBundle(ResourceBundle rb) {
		// Order matters: a key found in this bundle replaces the value collected from any earlier
		// bundle.
		resourceBundles.addElement(rb);
		addEntries(rb);
	}
	
	/**
	 * 
	 * @param rb The bundle to be removed.
	 */
	public void removeResourceBundle(ResourceBundle rb) {
		// Only the first equal entry is removed. The merged table is rebuilt from scratch because
		// the values this bundle overrode are no longer stored anywhere.
		if (resourceBundles.removeElement(rb)) {
			resources = new Hashtable(89);
			Enumeration e = resourceBundles.elements();
			while (e.hasMoreElements())
				addEntries((ResourceBundle) e.nextElement());
		}
	}

	/**
	 * Actually collect the entries.
	 * @param rb The bundle to collect keys for.
	 */
	private void addEntries(ResourceBundle rb) {
		for (Enumeration e = rb.getKeys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			if (I18n.DEBUG && resources.get(key)!=null)
				System.err.println("key '" + key + "'redefined in resource bundle " + rb);
			// The value is copied now, so later changes to a bundle's contents are not seen until
			// a rebuild.
			resources.put(key, rb.getObject(key.toString()));
		}
	}

	// overridden from ResourceBundle
	protected Object handleGetObject(String key) {
		// Null for an unknown key lets ResourceBundle.getObject fall back to a parent or throw
		// MissingResourceException.
		return resources.get(key);
	}

	// overridden from ResourceBundle
	public Enumeration getKeys() {
		// Only the merged keys are listed; keys from a parent bundle are not included.
		return resources.keys();
	}

}
