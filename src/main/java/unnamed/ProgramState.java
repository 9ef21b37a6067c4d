package unnamed;

public final class ProgramState implements Cloneable
{
	public int level;

	public boolean active;

	public boolean locked;
	public DuplexMode theme;
	public EthernetPortSpeed layout;

	/**
	 * Unlike the other fields, renderer can only be changed through setRenderer, which rejects
	 * null.
	 */
	private PortMdiMode renderer;

	public long startTime;
	public long endTime;
	public long duration;

	public long offset;

	public CableType format;

	public ProgramState()
	{
		// Defaults are level 0, all flags false, all times and the offset zero, and the default or
		// unknown constant for each object field.
		this(0, false, false, DuplexMode.AUTO, EthernetPortSpeed.UNKNOWN, PortMdiMode.UNKNOWN,
				0L, 0L, 0L, 0L, CableType.ELECTRICAL_2);
	}

	private ProgramState(final int level, final boolean active, final boolean locked, final DuplexMode theme,
			final EthernetPortSpeed layout, final PortMdiMode renderer, final long startTime, final long endTime, final long duration,
			final long offset, final CableType format)
	{
		// These must be non-null, because equals calls equals on theme, layout and renderer
		// without checking them.
		Preconditions.requireNotNull(theme, layout, renderer, format);
		this.level = level;
		this.active = active;
		this.locked = locked;
		this.theme = theme;
		this.layout = layout;
		this.renderer = renderer;
		this.startTime = startTime;
		this.endTime = endTime;
		this.duration = duration;
		this.offset = offset;
		this.format = format;
	}

	/**
	 * Sets the theme.
	 * 
	 * @param theme Must not be null
	 * @throws NullPointerException <tt>theme</tt> is null
	 */
	public final void setTheme(final DuplexMode theme)
	{
		if (theme == null)
		{
			throw new NullPointerException();
		}
		this.theme = theme;
	}

	/**
	 * Sets the layout.
	 *
	 * @param layout Must not be null
	 * @throws NullPointerException <tt>layout</tt> is null
	 */
	public final void setLayout(final EthernetPortSpeed layout)
	{
		if (layout == null)
		{
			throw new NullPointerException();
		}
		this.layout = layout;
	}

	/**
	 * Sets the renderer.
	 * @param renderer Must not be null
	 * @throws NullPointerException <tt>renderer</tt> is null
	 */
	public final void setRenderer(final PortMdiMode renderer)
	{
		if (renderer == null)
		{
			throw new NullPointerException();
		}
		this.renderer = renderer;
	}

	/**
	 * Sets the start time.
	 *
	 * @param startTime Must not be negative
	 * @throws InvalidDurationException <tt>startTime</tt> is less than zero
	 */
	public final void setStartTime(final long startTime)
	{
		if (startTime < 0)
		{
			throw new InvalidDurationException("Value Must be not be < 0");
		}
		this.startTime = startTime;
	}

	/**
	 * Same rule as setStartTime: a negative value throws InvalidDurationException and the old
	 * value is kept.
	 */
	public final void setEndTime(final long endTime)
	{
		if (endTime < 0)
		{
			throw new InvalidDurationException("Value Must be not be < 0");
		}
		this.endTime = endTime;
	}

	/**
	 * Sets the cable type.
	 *
	 * @param format Must not be null
	 */
	public final void setFormat(final CableType format)
	{
		Preconditions.requireNotNull(format);
		this.format = format;
	}

	/**
	 * Compares this ProgramState with another's values.
	 */
	public final boolean equals(final Object object)
	{
		// The format field is compared by identity; the other object fields are compared with
		// equals.
		if (object instanceof ProgramState)
		{
			if (this == object)
			{
				return true;
			}
			final ProgramState programstate = (ProgramState) object;
			if (programstate.level != level || programstate.active != active
					|| programstate.locked != locked || !programstate.theme.equals(theme)
					|| !programstate.layout.equals(layout)
					|| !programstate.renderer.equals(renderer)
					|| programstate.startTime != startTime
					|| programstate.endTime != endTime
					|| programstate.duration != duration
					|| programstate.offset != offset
					|| programstate.format != format
					)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}
	}

	public final Object clone()
	{
		// The new state shares the same theme, layout, renderer and format objects. The private
		// constructor repeats the null checks, so a public field set to null makes clone throw.
		return new ProgramState(level, active, locked, theme, layout, renderer, startTime, endTime, duration, offset, format);
	}

}
