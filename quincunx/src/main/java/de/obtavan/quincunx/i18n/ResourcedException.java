package de.obtavan.quincunx.i18n;

import java.util.Locale;

/**
 * This is a support class to help exceptions making use of the tagged
 * human readable messages defined in {@link I18n}.
 * It uses the argument count of its constructor to switch between
 * plain I18n messages or formated messages the latter case meaning that
 * the arguments come in the array.
 */

public class ResourcedException
extends Exception
{

	/**
	 * The tag for I18n.
	 */
	protected String resTag;
	
	/**
	 * The arguments to substitute for placeholders.
	 */
	protected String[] args;

	/**
	 * A plain I18n resourced message.
	 * @param resTag Resource tag for the errormessage.
	 */
	public ResourcedException(String resTag)
	{
		this.resTag = resTag;
	}
	
	/**
	 * An I18n resourced text for formating.
	 * @param resTag Resource tag for the errormessage.
	 * @param args Arguments for message tag.
	 */
	public ResourcedException(String resTag, String[] args)
	{
		this.resTag = resTag;
		// The array is kept by reference, so later changes by the caller show up in the message.
		this.args = args;
	}

	/**
	 * This overrides leaves the plain {@link Throwable#getMessage}
	 * functionality away.
	 * Instead, it returns I18n generated messages.
	 * For retrieving a localized message in the user's default
	 * locale, his is the routine to use.
	 */
	public String getMessage()
	{
		// Delegates with a null locale; what that selects is left to I18n.
		return getMessage(null);
	}
	
	/**
	 * This overrides leaves the plain {@link Throwable#getMessage}
	 * functionality away.
	 * Instead, it returns I18n generated messages.
	 * Retrieved in the given locale.
	 */
	public String getMessage(Locale locale)
	{
		// Any non-null array, even an empty one, goes through formatting. Only the one-argument
		// constructor leaves args null and gets a plain lookup.
		if (args!=null)
			return I18n.format(resTag, args, locale);
		else
			return I18n.getString(resTag, locale);
	}
	
}
