/*
 * Writes a module's runtime data as XML when the module's Device-SDKClass property names one of a
 * fixed set of device classes. All work happens inside the constructor: it creates the logger,
 * checks the device class, and only then builds a Runtimedata from the module through
 * PropsToRuntimeDataImpl. A non-empty result is written to runtimedata.xml and then echoed to the
 * log. An empty result or an unlisted device class only logs an error.
 */
package com.evvato.itgCommon.moduleCommon.runtimeDataGenerator;

import com.evvato.itgCommon.lang.fileio.FileFunctions;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLoggerType;
import com.evvato.itgCommon.moduleCommon.runtimeDataGenerator.propProcess.PropsToRuntimeDataImpl;
import com.evvato.itgCommon.moduleCommon.runtimeDataGenerator.xml.Runtimedata;

import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public class RuntimeDataGeneratorImpl {

    private final IITG_Module _module;
    private final IITGLogger logger;

    public RuntimeDataGeneratorImpl(IITG_Module abstraction) {
        super();
        this._module = abstraction;
        this.logger = new ITGLogger(this._module.rootlogger(), this, "RuntimeDataGeneratorImpl");

        // The _validDeviceTypes initializer runs before this constructor body, even though it is
        // declared further down, so the list is already filled when this check reads it.
        if (isValidDeviceType()) {
            generateRuntimeData();
        }

    }

    private void generateRuntimeData() {
        logger.debug("generateRuntimeData() called...");

        Runtimedata rtd = new PropsToRuntimeDataImpl(getModule()).getRuntimeData();
        // A relative name, so the file lands in the process's current working directory.
        String fileName = "runtimedata.xml";

        if (rtd.getRuntimePropertyCount() > 0) {
            try {
                // Any existing file is removed before a new FileWriter creates it again.
                FileFunctions.deleteIfFileExists(fileName);
                Writer fw = new FileWriter(fileName);
                try {
                    rtd.writeXml(fw);
                } finally {
                    // Closing in finally releases the file handle even when writeXml throws; that
                    // IOException then reaches the catch below and is logged.
                    fw.close();
                }
                // The package prefix is stripped for display, so "com.evvato.duet.devicesdk.TV" logs
                // as "TV".
                BannerLogger.logitImportant(new StringBuilder("Runtime data file, ").append(fileName).append(" for ").append(rtd.getModuleName())
                        .append(" of type ").append(getDeviceType().replace("com.evvato.duet.devicesdk.", "")).append(" written to root folder of AMXController.")
                        .toString(), BannerLoggerType.XXXX);
                // The data is serialized a second time, into memory, for the console copy.
                writeToConsoleXML(rtd);

            } catch (IOException e) {
                logger.exception(e, "generateRuntimeData: ");
            }
        } else {
            logger.error("No runtime data returned!");
        }

    }

    /**
     * @return the value of the Device-SDKClass property
     */
    private String getDeviceType() {
        // Read fresh on each call, not cached; the invalid-device path reads it twice.
        return getModule().getPropertyManager().getProperty("Device-SDKClass", "");
    }

    /**
     * @return the _module
     */
    private IITG_Module getModule() {
        return _module;
    }

    /**
     * Device SDK classes for which runtime data is generated.
     */
    private final String[] _validDeviceTypes = {"com.evvato.duet.devicesdk.TV", "com.evvato.duet.devicesdk.Display",
            "com.evvato.duet.devicesdk.Monitor", "com.evvato.duet.devicesdk.VideoProjector",
            "com.evvato.duet.devicesdk.AudioTunerDevice", "com.evvato.duet.devicesdk.DigitalSatelliteSystem",
            "com.evvato.duet.devicesdk.DigitalVideoRecorder", "com.evvato.duet.devicesdk.Receiver",
            "com.evvato.duet.devicesdk.SettopBox", "com.evvato.duet.devicesdk.VCR", "com.evvato.duet.devicesdk.Camera",
            "com.evvato.duet.devicesdk.VideoConferencer", "com.evvato.duet.devicesdk.AudioMixer",
            "com.evvato.duet.devicesdk.Switcher", "com.evvato.duet.devicesdk.Motor", "com.evvato.duet.devicesdk.DocumentCamera" };

    private boolean isValidDeviceType() {
        boolean isValid = StringUtils.equalsAny(getDeviceType(), _validDeviceTypes);
        if (isValid) {
            return true;
        } else {
            // The error lists the accepted classes with the package prefix removed, so
            // "com.evvato.duet.devicesdk.VideoProjector" appears as "VideoProjector".
            logger.error(new StringBuilder("No runtime data needed for device type of ").append(getDeviceType()).append(".  Runtime data valid for: ")
                    .append(StringUtils.listToDelminatedString(_validDeviceTypes).replace("com.evvato.duet.devicesdk.", "")).toString());
            return false;
        }
    }

    /**
     * Public so the same console dump can be produced for any Runtimedata; failures are logged,
     * not thrown.
     */
    public void writeToConsoleXML(Runtimedata rtd) {
        try {
            Writer wr = new StringWriter();
            rtd.writeXml(wr);
            BannerLogger.logit(new StringBuilder("Runtime data file contents\n \n ").append(wr.toString()).toString(), BannerLoggerType.TILDA);
            wr.close();

        } catch (IOException e) {
            logger.exception(e, "writeToConsoleXML: ");
        }
    }

}
