/*
 * When DesktopApp.hasEnoughResources is false, builds a localized warning that names which minimum
 * is not met (RAM, disk or both) together with the available amounts. It logs the warning at warn
 * level and queues an AlertDialog that shows it with an OK text and no extra buttons.
 */
package com.welleria.desktopapp.gui.components;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.util.Localization;

import javafx.application.Platform;
import javafx.scene.control.Button;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds a warning from the RAM and disk figures in DesktopApp and shows it in an alert
 * when hasEnoughResources is false.
 */
public class MinRequirementsChecker {
    public final static Logger LOG = LoggerFactory.getLogger(MinRequirementsChecker.class);
    public MinRequirementsChecker() {
        if(!DesktopApp.hasEnoughResources) {
            String strWarning = Localization.getText("min_req_not_met");

            // The leading space separates the joining word from the figure before it; each
            // requirement and resource builder likewise starts with a space.
            String strAnd = " " + Localization.getText("min_req_and");
            String strYouHave = Localization.getText("min_req_you_have");
            String strProblems = Localization.getText("min_req_problems");


            // Requirements
            StringBuilder sbRequirementRAM = new StringBuilder(" ").append(DesktopApp.MIN_RAM_MB).append("MB ").append(Localization.getText("min_req_ram"));
            StringBuilder sbRequirementDisk = new StringBuilder(" ").append(DesktopApp.MIN_DISK_MB).append("MB ").append(Localization.getText("min_req_disk"));

            StringBuilder sbResourceRam = new StringBuilder(" ").append(DesktopApp.availableRamMb).append("MB ").append(Localization.getText("min_req_ram"));
            StringBuilder sbResourceDisk = new StringBuilder(" ").append(DesktopApp.usableDiskMb).append("MB ").append(Localization.getText("min_req_disk"));

            // The thresholds are 4096 MB RAM and 2048 MB disk, the same as written above.
            boolean isRamProblem = DesktopApp.availableRamMb < DesktopApp.MIN_RAM_MB;
            // Each resource is listed only when its own comparison fails, so the message names
            // just the failing ones.
            boolean isDiskProblem = DesktopApp.usableDiskMb < DesktopApp.MIN_DISK_MB;
            // Example with only RAM short: ensure-text, RAM minimum, newline, you-have-text,
            // available RAM, period and newline, then problems-text. With both short, each list
            // joins RAM and disk with the and-word; if neither comparison is true, both lists stay
            // empty.
            StringBuilder sbMsg = new StringBuilder(Localization.getText("min_req_ensure"));
            if(isRamProblem) {
                sbMsg.append(sbRequirementRAM);
            }
            if(isDiskProblem) {
                if(isRamProblem) {
                    sbMsg.append(strAnd);
                }
                sbMsg.append(sbRequirementDisk);
            }
            sbMsg.append("\n").append(strYouHave);
            if(isRamProblem) {
                sbMsg.append(sbResourceRam);
            }
            if(isDiskProblem) {
                if(isRamProblem) {
                    sbMsg.append(strAnd);
                }
                sbMsg.append(sbResourceDisk);
            }
            sbMsg.append(".\n");
            sbMsg.append(strProblems);
            String strMsg = sbMsg.toString();
            LOG.warn(strMsg);

            // Built on the FX thread with the primary stage as owner, the warning as title and as
            // the first label line, and an empty callback.
            Platform.runLater(() -> new AlertDialog(DesktopApp.mainWindow.getPrimaryStage(), strWarning, () -> {}, Localization.getText("ok"), UiFactory.toNodes(UiFactory.createLabel(new String[]{strWarning, strMsg})), new Button[0]));
        }
    }

}
