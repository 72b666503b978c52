/*
 * Prints the titles of the art filters known to the style manager, one per line, under a header.
 * When -downloaded is given, the header changes and filters whose updated() is false are skipped.
 */
package com.welleria.desktopapp.cli;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;
import com.welleria.desktopapp.DesktopApp;
import com.welleria.rendering.style.ArtFilter;

@Parameters(commandDescription = "Print a list of all available Artfilters")
public class ListArtFiltersCommand {

    @Parameter(names = {"-downloaded"}, required = false, description = "only show already downloaded styles")
    public static boolean downloadedOnly;

    public static void printArtFilters() {

        // The header is chosen from the same flag that filters the loop, so it always matches the
        // list printed below it.
        if (downloadedOnly) {
            System.out.println("Downloaded Artfilters:");
        } else {
            System.out.println("Available Artfilters:");
        }

        for (ArtFilter artFilter : DesktopApp.styleManager.getArtFilters()) {

            if (downloadedOnly && !artFilter.updated()) {    //only display filters that are downloaded

                continue;
            }

            // Titles come out in the order getArtFilters returns them.
            System.out.println(artFilter.getTitle());
        }
    }
}
