/*
 * Declares an empty public class that has no members.
 */
package app.logging;

   public class Placeholder
   {
   }
