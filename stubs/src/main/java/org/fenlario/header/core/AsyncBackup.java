/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: marks what an asynchronous call carries along (messages, completions, triggers). */
package org.fenlario.header.core;

public interface AsyncBackup {
}
