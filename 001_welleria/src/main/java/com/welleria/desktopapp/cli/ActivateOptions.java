/*
 * Holds the single required product-key option of the activation command, which JCommander writes
 * into a static field.
 */
package com.welleria.desktopapp.cli;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

@Parameters(commandDescription = "Activate your Deep Art Efects copy. Only has to be done once.")
public class ActivateOptions {

    @Parameter(names = {"-add"}, description = "provide your product key as value.", required = true)
    public static String productKey;
}
