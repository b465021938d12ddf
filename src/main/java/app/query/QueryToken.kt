/*
 * Wraps a raw query string with a kind. getQuery returns the value unchanged, bind adds no
 * parameters, and STRING tokens print as <value>.
 */
package app.query

class QueryToken(
        val value: String,
        val kind: Int
) : QuerySource
{
    companion object
    {
        const val STRING = 1
    }

    override fun getQuery() : String
    {
        return value
    }

    override fun bind(statement: SqlStatement)
    {
    }

    override fun toString() : String
    {
        return when( kind )
        {
            STRING -> "<" + value + ">"
            else -> super.toString()
        }
    }
}
