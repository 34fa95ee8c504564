package com.garvator.troikainvaders.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Named files in the primary location, and in a fallback location for when the primary one fails.
 */
public interface FileStorage {
	InputStream openInput(String fileName) throws IOException;

	InputStream openFallbackInput(String fileName) throws IOException;

	OutputStream openOutput(String fileName) throws IOException;

	OutputStream openFallbackOutput(String fileName) throws IOException;
}
