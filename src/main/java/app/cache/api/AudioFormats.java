/*
 * Two sample-rate lists that differ only in whether 8000 or 16000 comes first.
 */
package app.cache.api;

public interface AudioFormats {

	int[] sampleRates = new int[] { 8000, 16000, 44100, 22050, 11025 };

	int[] altSampleRates = new int[] { 16000, 8000, 44100, 22050, 11025 };

}
