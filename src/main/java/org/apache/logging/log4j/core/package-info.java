/**
 * Exports this Log4j core package with an OSGi package version.
 */
@Export
@org.osgi.annotation.versioning.Version("2.24.0")
package org.apache.logging.log4j.core;

import org.osgi.annotation.bundle.Export;
