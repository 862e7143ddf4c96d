package com.selvoro.jokes.baum.FlirtingGuide;

/**
 * Compile-time switches and category tables shared by Main and Detail.
 */
public class Options
{
	// Boolean for deciding free or paid
	protected static final boolean FREEAPP = true;

	// Category views and titles - order matters, the index is the category id
	protected static final int[] MAINCAT =
	{ R.id.ImageView02, R.id.ImageView03, R.id.ImageView04, R.id.ImageView05 };
	/**
	 * Same order and length as MAINCAT. Each index must also have a raw file named c<index>.
	 */
	protected static final String[] CATEGORYTITLE =
	{ "First date", "Dating tips", "Flirting tips", "Pick up lines" };

	public static void main(String[] args) {
	}
}
