/**
 * Exports the Log4j SPI package with an OSGi package version.
 */
@Export
@Version("2.24.0")
package org.apache.logging.log4j.spi;

import org.osgi.annotation.bundle.Export;
import org.osgi.annotation.versioning.Version;
