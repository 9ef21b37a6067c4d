/*
 * Adds no members; it only gives Tabular a distinct type name.
 */
package unnamed;

public interface StatisticsTable extends Tabular 
{   
   
};
