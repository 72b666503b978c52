/*
 * Prints a header and then each name in GenerateOptions.generators; generate() also calls it when
 * given an unknown name.
 */
package com.welleria.desktopapp.cli;

import com.beust.jcommander.Parameters;

@Parameters(commandDescription = "Print a list of all available generative AI's")
public class ListGeneratorsCommand {

    public static void printGenerators() {

        System.out.println("Available generative AI's:");

        for (String generator : GenerateOptions.generators) {
            System.out.println(generator);
        }
    }
}
