package routing

/**
 * A service that the router engine provides by its interface class (AppRouter.getService).
 */
interface RouterService
