// Stand-in for the JEI API's IFocusGroup.
package mezz.jei.api.recipe;

/** The ingredients a player looked a recipe up by. */
public interface IFocusGroup {}
