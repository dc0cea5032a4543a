package com.meltano.tim.framework.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes the files that the game keeps
 */
public interface FileIO {
	/** @return A stream that reads the file */
	InputStream readFile(String fileName) throws IOException;

	/** @return A stream that writes the file */
	OutputStream writeFile(String fileName) throws IOException;
}
