package unnamed;

// The G.826 error statistics of a radio link, one value per metric.
public interface StatsSource extends ElapsedSeconds, AvailableSeconds, UnavailableSeconds, ErroredSeconds, ErroredSecondsRatio,
        SeverelyErroredSeconds, SeverelyErroredSecondsRatio, BlockErrors, BackgroundBlockErrors, BackgroundBlockErrorsRatio {
}
